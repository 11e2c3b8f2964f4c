package app.message.logs

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushHelperChannelTest {
    @Test
    fun defaultChannelIsCreatedOnce() {
        val context = RuntimeEnvironment.getApplication()

        PushHelper(0).setUpNotificationChannels(context)
        PushHelper(0).setUpNotificationChannels(context)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(listOf("moe_default_channel"), manager.notificationChannels.map { it.id })
        assertEquals("General", manager.getNotificationChannel("moe_default_channel").name)
    }
}
