package app.compat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * The SDK's default notification channel, "moe_default_channel" (Android O and later).
 */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelCompat {
    private const val CHANNEL_ID = "moe_default_channel"
    private const val CHANNEL_NAME = "General"

    @JvmStatic
    fun prepareChannel() {}

    @JvmStatic
    fun createChannel(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)

    @JvmStatic
    fun setupChannel(channel: NotificationChannel) {
        channel.description = CHANNEL_NAME
    }
}
