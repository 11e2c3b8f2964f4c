package router

import android.content.Context
import android.os.Bundle
import app.model.SdkInstanceContext
import properties.Properties
import sdk.core.internal.SdkComponentProvider

/**
 * Routes push events to the SDK's tracking.
 */
object PushRouter {
    /** Tracks the impression of a notification shown, by the SDK or by the app itself. */
    @JvmStatic
    fun logNotificationShown(sdkInstance: SdkInstanceContext, context: Context, extras: Bundle) {
        try {
            SdkComponentProvider.getCoreController(sdkInstance).track(
                context, "MOE_NOTIFICATION_SHOWN", Properties(6, false).addAttribute(extras.getString("gcm_campaign_id"), "gcm_campaign_id")
            )
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "PushRouter logNotificationShown(): ${extras.getString("gcm_campaign_id")}" }
        }
    }
}
