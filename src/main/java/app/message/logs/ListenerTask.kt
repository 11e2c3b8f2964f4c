package app.message.logs

import android.content.Context
import app.pushpayload.NotificationPayload

/**
 * Tells the push listener, on the main thread, that a campaign was received (kind 0) or posted.
 */
class ListenerTask(val handler: NotificationHandler, val context: Context, val payload: NotificationPayload, val kind: Int) : () -> Unit {
    override fun invoke() {
        val listener = handler.pushListener
        if (kind == 0) listener.onNotificationReceived(context, payload.extras) else listener.onNotificationShown(context, payload.extras)
    }
}
