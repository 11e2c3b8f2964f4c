package richnotification

import android.content.Context
import android.os.Bundle
import app.model.SdkInstanceContext

/**
 * Rich notification hooks; this app has no rich templates, so a dismissal only logs.
 */
object RichNotificationLoader {
    @JvmStatic
    fun onNotificationDismissed(sdkInstance: SdkInstanceContext, context: Context, extras: Bundle) {
        sdkInstance.logger.log { "RichNotificationLoader onNotificationDismissed(): ${extras.getString("gcm_campaign_id")}" }
    }
}
