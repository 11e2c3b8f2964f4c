package callback

import com.google.mlkit.vision.face.Face

/**
 * Receives the outcome of one face-detection run.
 */
interface FaceCallback {
    fun onFacesDetected(faces: List<Face>)

    fun onDetectionFailed()
}
