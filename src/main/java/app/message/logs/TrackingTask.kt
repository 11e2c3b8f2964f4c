package app.message.logs

import android.content.Context
import app.inapp.actions.InAppActionHandler
import app.pushpayload.NotificationPayload
import properties.Properties
import sdk.core.internal.SdkComponentProvider

/**
 * Records that a campaign was received (before display: its receipt is tracked as an event) or
 * shown (after posting: the campaign is stored in the repository's MESSAGES, the inbox).
 */
class TrackingTask(val handler: NotificationHandler, val context: Context, val payload: NotificationPayload, val shown: Boolean) : Runnable {

    constructor(handler: NotificationHandler, context: Context, payload: NotificationPayload) : this(handler, context, payload, false)

    constructor(context: Context, handler: NotificationHandler, payload: NotificationPayload) : this(handler, context, payload, true)

    override fun run() {
        val sdkInstance = handler.sdkInstance
        try {
            if (shown) {
                SdkComponentProvider.getRepository(sdkInstance, context).insertMessage(InAppActionHandler.toInboxEntity(payload))
            } else {
                SdkComponentProvider.getCoreController(sdkInstance).track(
                    context, "MOE_NOTIFICATION_RECEIVED", Properties(6, false).addAttribute(payload.campaignId, "gcm_campaign_id")
                )
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "PushBase_8.3.2_TrackingTask: campaign ${payload.campaignId} shown: $shown" }
        }
    }
}
