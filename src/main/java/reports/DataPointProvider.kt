package reports

import android.content.Context
import app.logmessages.ReportsManager
import app.logmessages.SyncType
import app.model.SdkInstanceContext

/**
 * Sends an instance's tracked data points and interactions to the data API.
 */
class DataPointProvider(val sdkInstance: SdkInstanceContext) {

    /** Syncs the pending data points when [isEnabled]. */
    fun syncData(triggerPoint: SyncTriggerPoint, context: Context, isEnabled: Boolean) {
        sdkInstance.logger.log(message = { "Core_DataPointProvider syncData() : $triggerPoint, enabled: $isEnabled" })
        if (!isEnabled) return
        ReportsManager.syncData(context, sdkInstance, syncTypeFor(triggerPoint))
    }

    /** Syncs the tracked interactions. */
    fun sendInteractionData(context: Context, triggerPoint: SyncTriggerPoint) {
        ReportsManager.syncData(context, sdkInstance, syncTypeFor(triggerPoint))
    }

    companion object {
        fun syncTypeFor(triggerPoint: SyncTriggerPoint): SyncType = when (triggerPoint) {
            SyncTriggerPoint.BACKGROUND -> SyncType.APP_BACKGROUND
            else -> SyncType.IMMEDIATE
        }
    }
}
