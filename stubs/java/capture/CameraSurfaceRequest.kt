// Stand-in for CameraX's SurfaceRequest (an outside library's fragment): the resolution, and the surface provided with its listener.
package capture

import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor

class CameraSurfaceRequest(@JvmField val resolution: Size) {
    @JvmField var surface: Surface? = null

    fun provideSurface(surface: Surface, executor: Executor, listener: Any?) {
        this.surface = surface
    }
}
