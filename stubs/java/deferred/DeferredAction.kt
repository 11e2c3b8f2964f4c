// Stand-in for CameraX's PreviewStreamStateObserver wait-for-capture-result resolver (an outside fragment).
package deferred

import androidx.concurrent.futures.CallbackToFutureAdapter

class DeferredAction(
    @JvmField val observer: Any?,
    @JvmField val cameraInfo: Any?,
    @JvmField val callbacks: MutableList<Any?>,
    @JvmField val kind: Int,
) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        callbacks.add(completer)
        return "waitForCaptureResult"
    }
}
