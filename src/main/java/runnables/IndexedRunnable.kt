package runnables

import android.app.Activity
import app.handlers.InAppManagerProvider
import app.handlers.MessageLambda
import app.model.SdkInstanceContext
import inappcache.InAppCache

/**
 * A Runnable whose work is picked by kind; first and second are cast to what that kind needs.
 * Kind 24 re-renders the general in-app on the activity after its orientation changed.
 */
class IndexedRunnable(private val kind: Int, private val first: Any?, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            24 -> {
                val activity = first as Activity
                val sdkInstance = second as SdkInstanceContext
                try {
                    sdkInstance.logger.log(message = MessageLambda(11))
                    val payload = InAppCache.pendingCampaign ?: return
                    InAppManagerProvider.managerFor(sdkInstance).viewHandler.showOnActivity(activity, payload, true)
                } catch (t: Throwable) {
                    sdkInstance.logger.log(1, t, message = MessageLambda(12))
                }
            }
            else -> {
                // The other kinds belong to outside libraries whose callbacks the project does
                // not hold.
            }
        }
    }
}
