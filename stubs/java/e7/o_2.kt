// Stand-in for Crashlytics' user metadata / custom keys (obfuscated name): keeps the keys set and
// the tasks queued for them.
package e7

class o_2(val key: String? = null, val value: String? = null) {
    val pending = ArrayList<Any?>()

    /** Queues the write of a key. */
    fun m(queued: Any?) {
        pending.add(queued)
    }

    /** Queues a task. */
    fun q(task: Any?) {
        pending.add(task)
    }

    companion object {
        /** A custom key and its value. */
        @JvmStatic
        fun c(key: String, value: String): o_2 = o_2(key, value)
    }
}
