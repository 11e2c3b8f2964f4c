// Stand-in for WorkManager's WorkConstraintsTracker: with no constraint controllers every spec's constraints are met.
package app.sync

class SyncHandler(val trackers: Any?) {
    fun areConstraintsMet(workSpec: Any?): Boolean = true
}
