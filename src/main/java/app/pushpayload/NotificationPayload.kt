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
    override fun toString(): String =
        "NotificationPayload(campaignId='$campaignId', notificationType='$notificationType', channelId='$channelId')"
}
