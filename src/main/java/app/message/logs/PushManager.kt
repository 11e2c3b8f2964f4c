package app.message.logs

import android.content.Context
import app.internal.FeatureFlags
import app.model.SdkInstanceContext
import app.pushpayload.NotificationPayload
import app.push.x

/**
 * The display checks of a push campaign for one SDK instance.
 */
class PushManager(val sdkInstance: SdkInstanceContext, val kind: Int) {

    fun isSdkStateValid(context: Context): Boolean = FeatureFlags.isEnabled

    /**
     * A campaign needs an id, and a title and text unless it is silent.
     */
    fun isPayloadValid(payload: NotificationPayload): Boolean {
        if (payload.campaignId.isBlank()) return false
        if ("gcm_silentNotification" == payload.notificationType) return true
        return !payload.extras.getString("gcm_title").isNullOrBlank() &&
            !payload.extras.getString("gcm_alert").isNullOrBlank()
    }

    /**
     * Whether the campaign is already in the campaign list, i.e. was shown before.
     */
    fun isCampaignShown(context: Context, payload: NotificationPayload): Boolean {
        val cursor = PushInstanceRegistry.getPushManager(sdkInstance, context).localStorage.x(payload.campaignId)
        return try {
            cursor != null && cursor.moveToFirst()
        } finally {
            cursor?.close()
        }
    }
}
