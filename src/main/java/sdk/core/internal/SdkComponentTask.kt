package sdk.core.internal

import android.content.Context
import app.inapp.util.InAppViewUtils
import app.logmessages.BackgroundTask
import app.logmessages.ReportsManager
import app.logmessages.SyncType

/**
 * The app-open (taskType 2) and app-close (taskType 0) work of an SDK instance, run on its task
 * handler: open syncs the remote config, then runs the in-app app open; close removes the visible
 * in-apps (on TV), sends the tracked data and runs the in-app sync.
 */
internal class SdkComponentTask(
    private val sdkComponent: ImageInfoParcel,
    private val context: Context,
    private val taskType: Int
) : Runnable {
    override fun run() {
        val sdkInstance = sdkComponent.instanceContext
        when (taskType) {
            2 -> {
                SdkComponentProvider.getRepository(sdkInstance, context).syncRemoteConfig()
                // The in-app module's app open, once the config is synced.
                BackgroundTask(sdkInstance, context, 3).run()
            }
            else -> {
                InAppViewUtils.onAppBackground(sdkInstance, context)
                ReportsManager.syncData(context, sdkInstance, SyncType.APP_BACKGROUND)
                // The in-app sync: the delivery stats gathered while the app was open and the test session's events.
                BackgroundTask(sdkInstance, context, 2).run()
            }
        }
    }
}
