// Stand-in for CameraX's DefaultSurfaceProcessor (an outside library's fragment; CameraX is not served): the renderer, its executor and handler, and the count of input surfaces.
package app.net

import android.graphics.SurfaceTexture
import android.os.Handler
import java.util.concurrent.Executor

open class Orientation(
    @JvmField val renderer: CameraControlInternalAdapter,
    @JvmField val executor: Executor,
    @JvmField val handler: Handler,
) : SurfaceTexture.OnFrameAvailableListener {
    @JvmField var surfaceCount: Int = 0

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {}
}
