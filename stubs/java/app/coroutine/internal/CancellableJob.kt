// Stand-in for kotlinx.coroutines Job (cancel only).
package app.coroutine.internal

interface CancellableJob {
    fun cancel(cause: java.util.concurrent.CancellationException?)
}
