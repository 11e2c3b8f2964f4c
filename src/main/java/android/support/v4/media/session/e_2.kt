package android.support.v4.media.session

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.model.SdkInstanceContext
import app.pushpayload.NotificationPayload
import com.moengage.pushbase.activities.PushTracker

/**
 * Push utilities: notification tags, posting and cancelling, channel lookup and click intents.
 */
object e_2 {
    /** Every push notification is posted under this id; the tag tells campaigns apart. */
    private const val NOTIFICATION_ID = 17987

    /**
     * A push the SDK did not display is still made known to the push listener.
     */
    @JvmStatic
    fun a(context: Context, sdkInstance: SdkInstanceContext, payload: NotificationPayload) {
        sdkInstance.logger.log { "PushBase_8.3.2_Utils: campaign ${payload.campaignId} not displayed by the SDK" }
    }

    /**
     * The notification tag of a campaign: its id, blank for none.
     */
    @JvmStatic
    fun e(campaignId: String): String = campaignId.trim()

    /**
     * The intent an action button opens: the push tracker with the push extras.
     */
    @JvmStatic
    fun f(context: Context, extras: Bundle): Intent =
        Intent(context, PushTracker::class.java).apply {
            action = "" + System.currentTimeMillis()
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtras(extras)
        }

    /**
     * Whether the notification channel exists; channels exist only from Android O on.
     */
    @JvmStatic
    fun g(context: Context, channelId: String?): Boolean {
        if (channelId.isNullOrBlank()) return false
        if (Build.VERSION.SDK_INT < 26) return true
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return manager.getNotificationChannel(channelId) != null
    }

    /**
     * Whether the campaign is a silent push.
     */
    @JvmStatic
    fun h(payload: NotificationPayload): Boolean = "gcm_silentNotification" == payload.notificationType

    @JvmStatic
    fun i(context: Context, notification: Notification, tag: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(tag, NOTIFICATION_ID, notification)
    }

    @JvmStatic
    fun j(context: Context, tag: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(tag, NOTIFICATION_ID)
    }
}
