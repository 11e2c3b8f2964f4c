// Stand-in for CameraX's ListFuture (an outside fragment; also async.ListFuture): [result] completes
// with the futures' values once every future of the list has completed; [allMustSucceed] false lets
// a failed one count as done (its value null).
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class ListFuture(
    private val futures: List<ListenableFuture<*>?>,
    private val allMustSucceed: Boolean,
    private val executor: Executor
) {
    @JvmField
    val result: ListenableFuture<List<Any?>> = CallbackToFutureAdapter.getFuture { completer ->
        val remaining = AtomicInteger(futures.size)
        val onDone = Runnable {
            if (remaining.decrementAndGet() == 0) try {
                completer.set(futures.map { future ->
                    try {
                        future?.get()
                    } catch (e: Exception) {
                        if (allMustSucceed) throw e.cause ?: e else null
                    }
                })
            } catch (t: Throwable) {
                completer.setException(t)
            }
        }
        if (futures.isEmpty()) completer.set(emptyList())
        for (future in futures) if (future == null) onDone.run() else future.addListener(onDone, executor)
        "ListFuture"
    }

    fun addListener(listener: Runnable, listenerExecutor: Executor) = result.addListener(listener, listenerExecutor)

    fun cancel(mayInterruptIfRunning: Boolean): Boolean = result.cancel(mayInterruptIfRunning)
}
