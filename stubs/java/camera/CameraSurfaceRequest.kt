// Stand-in for CameraX's SurfaceRequest (an outside library's fragment; also capture.CameraSurfaceRequest):
// the requested size, a cancel hook and the completer of the provided surface.
package camera

import android.util.Size

class CameraSurfaceRequest(@JvmField val size: Size) {
    /** [size], as the preview's texture path reads it. */
    val resolution: Size get() = size

    class Completer {
        @Volatile var value: Any? = null
        @Volatile var isSet = false
        fun set(result: Any?): Boolean {
            value = result
            isSet = true
            return true
        }
    }

    @JvmField val completer = Completer()
    @Volatile var isCancelled = false

    fun onCancel() {
        isCancelled = true
    }

    /** Provides [surface] for the request; it stays in use as long as the camera runs, so [listener] is not told. */
    fun provideSurface(surface: android.view.Surface, executor: java.util.concurrent.Executor, listener: Any?) {
        completer.set(surface)
    }

    /**
     * Provides [surface] for the request; [listener] is told on [executor] once it is taken.
     */
    fun invoke(surface: identifiers.RegistrationKey, executor: java.util.concurrent.Executor, listener: ReceiverCallback) {
        completer.set(surface)
        executor.execute { listener.onResult(surface) }
    }
}
