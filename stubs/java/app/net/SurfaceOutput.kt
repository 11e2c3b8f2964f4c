// Stand-in for CameraX's SurfaceOutputImpl close state (an outside library's fragment): the completer of its close future.
package app.net

import androidx.concurrent.futures.CallbackToFutureAdapter.Completer

open class SurfaceOutput {
    @JvmField var closeCompleter: Completer<Any?>? = null
}
