// Stand-ins for CameraX's camera implementation state (an outside library's fragments): the
// camera's state, its open request and its capture-session update.
package camera

enum class CameraState { INITIALIZED, PENDING_OPEN, OPENING, OPENED, CLOSING, RELEASED }

class CameraController {
    @Volatile var state = CameraState.INITIALIZED
    @Volatile var sessionUpdates = 0
        private set

    fun tryOpen(fromScheduledCameraReopen: Boolean) {
        state = CameraState.OPENING
    }

    fun updateCaptureSession() {
        sessionUpdates++
    }
}

class OpenTask(@JvmField val camera: CameraController)
