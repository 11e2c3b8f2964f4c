// Stand-in for a pending-count completer (GMS CountDown-style): pending, stopped, failure under lock.
package app.countdown

class PendingCounter(@JvmField var pending: Long) {
    @JvmField val lock = Any()
    @JvmField var stopped = false
    @JvmField var failure: Throwable? = null
    @JvmField var completed = false

    fun complete() {
        synchronized(lock) { completed = true }
    }
}
