package app.logmessages

import android.content.Context
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager

/**
 * The process-wide work after a push token (kind 1: each SDK instance's tracked data is synced), when
 * the app comes to the foreground (kind 2: a pending device
 * registration of each SDK instance is retried) or goes to the background (kind 3: each instance's
 * buffered remote logs are uploaded).
 */
class InitTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        val instances = synchronized(SdkInstanceManager.instances) { SdkInstanceManager.instances.values.toList() }
        for (sdkInstance in instances) {
            try {
                when (kind) {
                    1 -> ReportsManager.syncData(context, sdkInstance, SyncType.IMMEDIATE)
                    2 -> SdkComponentProvider.getCoreController(sdkInstance).deviceAddHandler.value
                        .retryDeviceRegistrationIfRequired(context)
                    else -> SdkComponentProvider.getUserRepository(sdkInstance, context).flush()
                }
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "Core_GlobalApplicationLifecycleHandler : kind $kind failed" }
            }
        }
    }
}
