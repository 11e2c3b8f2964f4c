// Stand-in for CameraX's texture-view implementation state (an outside fragment): the pending
// release task, the surface request and the surface output it holds.
package androidx.camera.core.impl

import camera.SurfaceHandle
import surface.SurfaceRequestHolder

class CameraTask {
    /** A task that is completed once the surface may be released. */
    class PendingTask {
        @Volatile var isComplete = false
        fun complete() {
            isComplete = true
        }
    }

    @JvmField var pendingTask: PendingTask? = null
    @JvmField var surfaceRequest: SurfaceRequestHolder? = null
    @JvmField var surfaceOutput: SurfaceHandle? = null
}
