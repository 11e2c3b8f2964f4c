package app.message.logs

import android.content.Context
import app.pushpayload.NotificationPayload

/**
 * Records that a campaign was received (before display) or shown (after posting).
 */
class TrackingTask(val handler: NotificationHandler, val context: Context, val payload: NotificationPayload, val shown: Boolean) : Runnable {

    constructor(handler: NotificationHandler, context: Context, payload: NotificationPayload) : this(handler, context, payload, false)

    constructor(context: Context, handler: NotificationHandler, payload: NotificationPayload) : this(handler, context, payload, true)

    override fun run() {
        handler.sdkInstance.logger.log {
            "PushBase_8.3.2_TrackingTask: campaign ${payload.campaignId} ${if (shown) "shown" else "received"}"
        }
    }
}
