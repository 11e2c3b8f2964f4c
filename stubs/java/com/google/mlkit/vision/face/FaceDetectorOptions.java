// Stand-in for ML Kit's FaceDetectorOptions (ML Kit is not served here): only what the project calls.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public final int landmarkMode;
    public final int performanceMode;
    public final int classificationMode;
    public final int contourMode;
    public final boolean trackingEnabled;
    public final float minFaceSize;

    public FaceDetectorOptions() {
        this(1, 1, 1, 1, false, 0.1f);
    }

    public FaceDetectorOptions(int landmarkMode, int performanceMode, int classificationMode, int contourMode,
            boolean trackingEnabled, float minFaceSize) {
        this.landmarkMode = landmarkMode;
        this.performanceMode = performanceMode;
        this.classificationMode = classificationMode;
        this.contourMode = contourMode;
        this.trackingEnabled = trackingEnabled;
        this.minFaceSize = minFaceSize;
    }
}
