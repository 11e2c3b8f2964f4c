// Stand-in for the KYC vendor's face state (outside code): whether the camera sees a face.
package co.belrabex.hypersnapsdk.components.camera.model

enum class FaceStateUIFlow { NotDetected, Detected }
