// Stand-in for CameraX's SurfaceView preview implementation (an outside library's fragment): the
// surface request holder of a preview SurfaceView.
package surfaceview

import android.util.Size
import android.view.SurfaceView
import camera.CameraSurfaceRequest
import preview.CameraCallback

class CameraSurfaceProvider(@JvmField val surfaceView: SurfaceView) {
    @JvmField val holder = RequestHolder(this)

    class RequestHolder(@JvmField val owner: CameraSurfaceProvider) {
        @JvmField var isReady = false
        @JvmField var request: CameraSurfaceRequest? = null
        @JvmField var callback: CameraCallback? = null
        @JvmField var size: Size? = null
        @JvmField var pending = false

        fun cancelPreviousRequest() {
            request?.onCancel()
            request = null
        }

        fun hasSurface(): Boolean = owner.surfaceView.holder.surface?.isValid == true
    }
}
