package sync

/**
 * A shared state value of a sync job (a flag or a count), read and replaced under its own lock.
 */
class SyncHandler(val kind: Int, value: Any?) {
    @Volatile
    var value: Any? = value
        private set

    @Synchronized
    fun update(newValue: Any?) {
        value = newValue
    }
}
