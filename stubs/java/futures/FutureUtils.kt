// Stand-in for CameraX's Futures.nonCancellationPropagating (an outside fragment): a future that
// completes with the given one, without passing its own cancellation back.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import helpers.DirectExecutors

object FutureUtils {
    @JvmStatic
    fun <T> propagate(future: ListenableFuture<T>): ListenableFuture<T> =
        CallbackToFutureAdapter.getFuture { completer ->
            future.addListener({
                try {
                    completer.set(future.get())
                } catch (t: Throwable) {
                    completer.setException(t.cause ?: t)
                }
            }, DirectExecutors.get())
            "propagate"
        }
}
