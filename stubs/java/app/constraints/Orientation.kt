// Stand-in for WorkManager's WorkConstraintsTracker.listen: starts listening and returns the job.
package app.constraints

import app.coroutine.internal.LaunchedJob
import app.coroutine.internal.TaskDispatcher
import app.sync.SyncHandler

object Orientation {
    @JvmStatic
    fun listen(tracker: SyncHandler, workSpec: Any?, dispatcher: TaskDispatcher, listener: Any?): LaunchedJob = LaunchedJob()
}
