package app.message.logs

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.fenralin.sahi_trade_app.R
import com.google.firebase.messaging.RemoteMessage
import com.moengage.firebase.MoEFireBaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdkserver.SdkDataServer
import testutil.startSdkServer
import testutil.waitFor

/** The app keeps several notifications in the drawer, so a new campaign leaves the previous one. */
@RunWith(RobolectricTestRunner::class)
class PushDrawerTest {
    @Test
    fun twoCampaignsStayInTheDrawer() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitFor { server.received("v2/sdk/device").isNotEmpty() }
        val service = Robolectric.setupService(MoEFireBaseMessagingService::class.java)
        for (campaign in listOf("c-1", "c-2")) {
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                putString("push_from", "moengage"); putString("moe_app_id", app.getString(R.string.app_id))
                putString("gcm_campaign_id", campaign); putString("gcm_title", campaign); putString("gcm_alert", "body")
            }))
            waitFor(idleMainLooper = true) { shadowOf(manager).allNotifications.any { shadowOf(it).contentTitle.toString() == campaign } }
        }
        assertEquals(listOf("c-1", "c-2"), shadowOf(manager).allNotifications.map { shadowOf(it).contentTitle.toString() }.sorted())
    }

    companion object {
        private lateinit var server: SdkDataServer

        @BeforeClass
        @JvmStatic
        fun pointTheSdkAtThisMachine() {
            server = startSdkServer()
        }
    }
}
