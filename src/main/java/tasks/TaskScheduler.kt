package tasks

import android.content.Context
import app.logmessages.ReportsManager
import app.logmessages.SyncType
import app.model.SdkInstanceContext

/** Runs an instance's SDK tasks by type. */
object TaskScheduler {
    fun dispatchTask(context: Context, sdkInstance: SdkInstanceContext, taskType: TaskType) {
        when (taskType) {
            TaskType.DELETE_USER -> ReportsManager.syncData(context, sdkInstance, SyncType.IMMEDIATE)
        }
    }
}
