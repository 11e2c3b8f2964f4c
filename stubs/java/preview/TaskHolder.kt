// Stand-in for CameraX's SurfaceViewImplementation surface holder (an outside library's fragment): the pending request, its size and the action waiting on it.
package preview

import android.util.Size
import capture.CameraSurfaceRequest

class TaskHolder {
    @JvmField var pendingRequest: CameraSurfaceRequest? = null
    @JvmField var pendingResolution: Size? = null
    @JvmField var pendingAction: PendingAction? = null

    fun interface PendingAction {
        fun execute()
    }
}
