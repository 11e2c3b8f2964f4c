package app.pushpayload

import android.os.Bundle

/**
 * A push campaign parsed from its payload: ids, channel, deep link, action buttons and display
 * features; [extras] is the whole payload.
 */
class NotificationPayload(
    val campaignId: String,
    val notificationType: String,
    val extras: Bundle,
    var channelId: String,
    val deepLink: String?,
    val actionButtons: List<ActionButton>,
    val addOnFeatures: AddOnFeatures
) {
    /** The whole payload, as the inbox reads it. */
    val bundle: Bundle get() = extras

    /** Inbox expiry in epoch ms (MESSAGES' msgttl), from the payload's epoch seconds; 0 when it sets none. */
    val expiry: Long get() = (extras.getString("moe_inbox_expiry")?.toLongOrNull() ?: 0L) * 1000

    /** Inbox metadata: the message tag, "general" unless the payload sets one. */
    val meta: notification.PayloadMeta get() = notification.PayloadMeta(extras.getString("gcm_msg_tag") ?: "general")

    override fun toString(): String =
        "NotificationPayload(campaignId='$campaignId', notificationType='$notificationType', channelId='$channelId')"
}
