// Stand-in for a launched kotlinx.coroutines job.
package app.coroutine.internal

class LaunchedJob : CancellableJob {
    @Volatile var cancelled = false
        private set

    override fun cancel(cause: java.util.concurrent.CancellationException?) {
        cancelled = true
    }
}
