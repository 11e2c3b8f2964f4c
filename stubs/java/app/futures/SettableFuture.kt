// Stand-in for WorkManager's SettableFuture (outside-library fragment): keeps what it is set to,
// or its cancelled state; only what the project calls.
package app.futures

open class SettableFuture {
    /** The value set, the future it was set from, or a [CancelledState]. */
    @Volatile
    @JvmField
    var state: Any? = null

    fun setFuture(future: Any?): Boolean {
        state = future
        return true
    }

    fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        state = CancelledState(mayInterruptIfRunning)
        return true
    }
}
