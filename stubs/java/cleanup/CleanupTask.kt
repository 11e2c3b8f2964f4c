// Stand-in for a datatransport (Firebase event store) internal (outside code, no served jar): only what the project calls.
package cleanup

import storage.LocalEventDatabase

/** Deletes the stored events older than [cutoff]; returns how many went. */
class CleanupTask(val store: LocalEventDatabase, val cutoff: Long, val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        store.openDatabase().delete("events", "timestamp_ms < ?", arrayOf(cutoff.toString()))
}
