// Stand-in for ConstraintTrackingWorker's log tag.
package app.dispatch3

object ConstraintTrackingLog {
    const val TAG = "ConstraintTrkngWrkr"
}
