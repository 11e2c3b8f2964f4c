// Stand-in for ML Kit's FaceDetectorOptions (ML Kit is not served here): only what the project calls.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
}
