// Stand-in for androidx.core's CancellationSignal (an outside library's fragment): the lazily made
// framework signal and the canceled flag; only the members the project calls.
package cancellation

class CancellationToken {
    @JvmField var signal: Any? = null
    @JvmField var canceled: Boolean = false

    /** Marks the token canceled and cancels the framework signal if one was made. */
    fun cancel() {
        val s = synchronized(this) {
            if (canceled) return
            canceled = true
            signal
        }
        (s as? android.os.CancellationSignal)?.cancel()
    }
}
