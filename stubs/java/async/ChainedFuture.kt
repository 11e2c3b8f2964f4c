// Stand-in for CameraX's FutureChain result (an outside fragment): listeners run at once; cancel marks it.
package async

import java.util.concurrent.Executor

open class ChainedFuture {
    @JvmField var cancelled = false

    fun addListener(listener: Runnable, executor: Executor) {
        executor.execute(listener)
    }

    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        cancelled = true
        return true
    }
}
