package com.moengage.firebase

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import com.fenralin.sahi_trade_app.R
import com.google.firebase.messaging.RemoteMessage
import config.InitConfig
import config.SdkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigDefaults
import sdk.core.internal.SdkInstanceManager
import settings.NotificationMeta
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoEFireBaseMessagingServiceTest {

    private fun message(vararg pairs: Pair<String, String>) =
        RemoteMessage(Bundle().apply { pairs.forEach { putString(it.first, it.second) } })

    @Test
    fun sdkPushIsPostedOnItsChannelAndOtherMessagesAreLeftAlone() {
        val sdkConfig = SdkConfig("push-app", DataCenter.DATA_CENTER_3)
        sdkConfig.push.meta = NotificationMeta(R.drawable.app_icon, R.drawable.app_icon, true, false)
        SdkInstanceManager.addInstanceIfPossible(
            SdkInstanceContext(InstanceMeta("push-app", "push-app", true), InitConfig(sdkConfig), RemoteConfigDefaults.defaultConfig())
        )
        val service = Robolectric.setupService(MoEFireBaseMessagingService::class.java)
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        service.onMessageReceived(message("title" to "not ours"))
        service.onMessageReceived(
            message(
                "push_from" to "moengage", "moe_app_id" to "push-app", "gcm_campaign_id" to "c-1",
                "gcm_title" to "Hello", "gcm_alert" to "A push body"
            )
        )
        waitFor(idleMainLooper = true) { shadowOf(manager).allNotifications.isNotEmpty() }

        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Hello", shadowOf(posted).contentTitle.toString())
        assertEquals("A push body", shadowOf(posted).contentText.toString())
        assertEquals("moe_default_channel", posted.channelId)
        assertEquals(R.drawable.app_icon, posted.smallIcon.resId)
        assertTrue(posted.contentIntent != null)
    }
}
