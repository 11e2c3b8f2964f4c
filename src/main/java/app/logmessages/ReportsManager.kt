package app.logmessages

import android.content.Context
import app.model.SdkInstanceContext
import sdk.core.internal.SdkComponentProvider

/** Sends an instance's tracked data: batches the pending data points, then syncs the batches. */
object ReportsManager {
    fun syncData(context: Context, sdkInstance: SdkInstanceContext, syncType: SyncType) {
        try {
            sdkInstance.logger.log(message = ReportsLogMessage(18))
            SdkComponentProvider.getNetworkClient(sdkInstance).batchAndSyncData(context, syncType)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = ReportsLogMessage(18))
        }
    }
}
