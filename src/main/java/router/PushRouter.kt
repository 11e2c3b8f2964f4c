package router

import android.content.Context
import android.os.Bundle
import app.model.SdkInstanceContext

/**
 * Routes push events to the SDK's tracking.
 */
object PushRouter {
    @JvmStatic
    fun logNotificationShown(sdkInstance: SdkInstanceContext, context: Context, extras: Bundle) {
        sdkInstance.logger.log { "PushRouter logNotificationShown(): ${extras.getString("gcm_campaign_id")}" }
    }
}
