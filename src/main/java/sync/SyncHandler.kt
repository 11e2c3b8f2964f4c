package sync

/**
 * A shared state value of a sync job (a flag or a count), read and replaced under its own lock.
 */
class SyncHandler(val kind: Int, value: Any?) {
    @Volatile
    var value: Any? = value
        private set

    /** A holder of [value] alone (kind 0), e.g. the node ServerValueResolver rebuilds. */
    constructor(value: Any?) : this(0, value) {
        result = value
    }

    @JvmField
    var result: Any? = null

    @Synchronized
    fun update(newValue: Any?) {
        value = newValue
    }
}
