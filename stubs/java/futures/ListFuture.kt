// Stand-in for CameraX's ListFuture (an outside fragment): completes when every future of the list
// has completed; [allMustSucceed] false lets a failed one count as done.
package futures

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class ListFuture(
    private val futures: List<ListenableFuture<*>?>,
    private val allMustSucceed: Boolean,
    private val executor: Executor
) {
    fun addListener(listener: Runnable, listenerExecutor: Executor) {
        val remaining = AtomicInteger(futures.size)
        if (futures.isEmpty()) {
            listenerExecutor.execute(listener)
            return
        }
        for (future in futures) {
            val onDone = Runnable {
                if (remaining.decrementAndGet() == 0) listenerExecutor.execute(listener)
            }
            if (future == null) onDone.run() else future.addListener(onDone, executor)
        }
    }
}
