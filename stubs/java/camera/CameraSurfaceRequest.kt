// Stand-in for CameraX's SurfaceRequest (an outside library's fragment): the requested size, a
// cancel hook and the completer of the provided surface.
package camera

import android.util.Size

class CameraSurfaceRequest(@JvmField val size: Size) {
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

    /**
     * Provides [surface] for the request; [listener] is told on [executor] once it is taken.
     */
    fun invoke(surface: identifiers.RegistrationKey, executor: java.util.concurrent.Executor, listener: ReceiverCallback) {
        completer.set(surface)
        executor.execute { listener.onResult(surface) }
    }
}
