// Stand-in for ML Kit's FaceDetectorOptions.Builder (ML Kit is not served here): the settings the
// project fills before building the options.
package facedetection

class FaceDetectionOptionsBuilder {
    var classificationMode = 1
    var landmarkEnabled = false
    var minFaceSize = 0.1f
    var detectionMode = 1
}
