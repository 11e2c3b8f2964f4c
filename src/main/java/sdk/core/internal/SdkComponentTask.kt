package sdk.core.internal

import android.content.Context
import app.logmessages.ReportsManager
import app.logmessages.SyncType

/**
 * The app-open (taskType 2) and app-close (taskType 0) work of an SDK instance, run on its task
 * handler: open syncs the remote config, close sends the tracked data.
 */
internal class SdkComponentTask(
    private val sdkComponent: ImageInfoParcel,
    private val context: Context,
    private val taskType: Int
) : Runnable {
    override fun run() {
        val sdkInstance = sdkComponent.instanceContext
        when (taskType) {
            2 -> SdkComponentProvider.getRepository(sdkInstance, context).syncRemoteConfig()
            else -> ReportsManager.syncData(context, sdkInstance, SyncType.APP_BACKGROUND)
        }
    }
}
