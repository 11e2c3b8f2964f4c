package app.message.logs

import android.os.Bundle
import app.model.SdkInstanceContext
import app.pushpayload.ActionButton
import app.pushpayload.AddOnFeatures
import app.pushpayload.NotificationPayload
import org.json.JSONArray

/**
 * Reads a push payload into a [NotificationPayload].
 */
class PayloadParser(val sdkInstance: SdkInstanceContext, val kind: Int) {

    fun parse(payload: Bundle): NotificationPayload {
        val actions = JSONArray(payload.getString("gcm_actions", "[]"))
        val actionButtons = (0 until actions.length()).map {
            val action = actions.getJSONObject(it)
            ActionButton(action.optString("action_title"), action.optString("action_id"), action)
        }
        return NotificationPayload(
            campaignId = payload.getString("gcm_campaign_id", ""),
            notificationType = payload.getString("gcm_notificationType", "normal notification"),
            extras = payload,
            channelId = payload.getString("moe_channel_id", "moe_default_channel"),
            deepLink = payload.getString("gcm_webUrl"),
            actionButtons = actionButtons,
            addOnFeatures = AddOnFeatures(
                largeIconUrl = payload.getString("gcm_image_url", ""),
                autoDismissTime = -1L,
                shouldDismissOnClick = true,
                shouldShow = false,
                useMemoryCache = false,
                shouldIgnoreDismiss = false
            )
        )
    }
}
