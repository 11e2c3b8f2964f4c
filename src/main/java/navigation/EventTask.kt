package navigation

import android.content.Context
import android.os.Bundle
import app.message.logs.PushHelper
import globallog.GlobalLogger
import sdk.utils.areNotificationsEnabled

/**
 * Background work of a push event, picked by [kind]. Kind 0 applies a notification-permission
 * response (the request's [bundle], e.g. flow=self): once notifications are allowed the SDK's
 * notification channels are set up. [flush] tells that the caller syncs the data right after.
 */
class EventTask(val kind: Int, val context: Context, val bundle: Bundle?, val flush: Boolean) : Runnable {
    override fun run() {
        try {
            when (kind) {
                0 -> {
                    GlobalLogger.log { "EventTask run() : permission response, flow: ${bundle?.getString("flow")}, flush: $flush" }
                    if (areNotificationsEnabled(context)) {
                        (PushHelper.instance ?: PushHelper(0)).setUpNotificationChannels(context)
                    }
                }
                else -> {}
            }
        } catch (t: Throwable) {
            GlobalLogger.log(1, t) { "EventTask run() : " }
        }
    }
}
