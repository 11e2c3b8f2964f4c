// Stand-in for CameraX's Futures (an outside fragment; also async.FutureUtils): nonCancellationPropagating,
// a future that completes with the given one without passing its own cancellation back, and
// transformAsync/transform, each step giving a new chained future.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import async.ChainedFuture
import com.google.common.util.concurrent.ListenableFuture
import helpers.DirectExecutors
import java.util.concurrent.Executor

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

    @JvmStatic
    fun chain(input: ChainedFuture, step: Any?, executor: Executor): ChainedFuture = ChainedFuture()

    @JvmStatic
    fun map(input: ChainedFuture, function: Any?, executor: Executor): ChainedFuture = ChainedFuture()
}
