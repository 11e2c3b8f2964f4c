// Stand-in for CameraX's PreviewView surface provider (CameraX is not served): the view whose implementation takes the request.
package androidx.camera.view

import capture.CameraSurfaceRequest

class SurfaceProviderRelay(@JvmField val owner: Owner) {
    class Owner(@JvmField val implementation: Implementation)

    fun interface Implementation {
        fun onSurfaceRequested(request: CameraSurfaceRequest)
    }
}
