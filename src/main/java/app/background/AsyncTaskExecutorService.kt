package app.background

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wraps an executor so that tasks are dropped once [shutdown] is set, including tasks queued before.
 */
class AsyncTaskExecutorService(private val executor: Executor) : Executor {
    @JvmField
    val shutdown = AtomicBoolean()

    override fun execute(command: Runnable) {
        if (shutdown.get()) return
        executor.execute {
            if (shutdown.get()) return@execute
            command.run()
        }
    }
}
