// Stand-in for Camera2CameraImpl's state callback: the camera and whether it may reopen.
package app.camera2

class CameraStateHolder(@JvmField val camera: Camera, private val reopenAllowed: Boolean = true) {
    fun canReopen(): Boolean = reopenAllowed

    /** The camera: its internal state and reopening. */
    class Camera {
        @Volatile @JvmField var state: CameraInternalState = CameraInternalState.INITIALIZED

        fun reopen(fromScheduledReopen: Boolean) {
            state = CameraInternalState.OPENING
        }

        fun forceReopen(fromScheduledReopen: Boolean) {
            state = CameraInternalState.OPENING
        }
    }
}
