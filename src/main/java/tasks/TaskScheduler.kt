package tasks

import android.content.Context
import app.logmessages.ReportsManager
import app.logmessages.SyncType
import app.model.SdkInstanceContext
import reports.DataPointProvider
import reports.SyncTriggerPoint

/** Runs an instance's SDK tasks by type. */
object TaskScheduler {
    fun dispatchTask(context: Context, sdkInstance: SdkInstanceContext, taskType: TaskType) {
        when (taskType) {
            TaskType.DELETE_USER -> ReportsManager.syncData(context, sdkInstance, SyncType.IMMEDIATE)
        }
    }

    /** Syncs the instance's tracked data for [triggerPoint]. */
    fun schedule(context: Context, sdkInstance: SdkInstanceContext, triggerPoint: SyncTriggerPoint) {
        ReportsManager.syncData(context, sdkInstance, DataPointProvider.syncTypeFor(triggerPoint))
    }
}
