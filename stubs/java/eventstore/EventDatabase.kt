// Stand-in for Google datatransport's SynchronizationGuard (an outside fragment): runs a unit of
// work as one transaction; this stand-in keeps no store, so the work runs under a lock.
package eventstore

class EventDatabase {
    fun runInTransaction(work: Runnable) {
        synchronized(this) { work.run() }
    }
}
