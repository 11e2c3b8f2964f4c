// Stand-in for the KYC vendor's face constants (outside code).
package co.belrabex.hypersnapsdk.helpers.face

object FaceConstants {
    enum class FaceDetectionState { FACE_DETECTED, FACE_NOT_DETECTED, MULTIPLE_FACES, FACE_TOO_CLOSE, FACE_TOO_FAR }
}
