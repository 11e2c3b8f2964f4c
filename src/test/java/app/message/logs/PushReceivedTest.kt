package app.message.logs

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.actions.PluginPushCallback
import com.fenralin.sahi_trade_app.R
import com.google.firebase.messaging.RemoteMessage
import com.moengage.firebase.MoEFireBaseMessagingService
import database.DatabaseHelper
import database.DbAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import sdkserver.SdkDataServer
import testutil.startSdkServer
import testutil.waitFor

/** A push reaches the app's SDK: its receipt and impression are tracked, it is kept in the inbox, the listener is told. */
@RunWith(RobolectricTestRunner::class)
class PushReceivedTest {
    @Test
    fun aReceivedPushIsTrackedStoredAndTheListenerTold() {
        val app = RuntimeEnvironment.getApplication()
        val appId = app.getString(R.string.app_id)
        val instance = SdkInstanceManager.getInstance(appId)!!
        waitFor { server.received("v2/sdk/device").isNotEmpty() }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        Robolectric.setupService(MoEFireBaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("push_from", "moengage"); putString("moe_app_id", appId); putString("gcm_campaign_id", "c-1")
            putString("gcm_title", "Hello"); putString("gcm_alert", "A push body")
        }))
        // The listener is told on the main thread: a failure there would surface while it is idled.
        waitFor(idleMainLooper = true) { shadowOf(manager).allNotifications.isNotEmpty() }
        assertTrue(PushInstanceRegistry.getPushMessageListener(instance).pushMessageListener is PluginPushCallback)

        val repository = SdkComponentProvider.getAnalyticsHandler(instance, app).localRepository
        waitFor { repository.getDataPoints(10).size >= 2 }
        val events = repository.getDataPoints(10).map { JSONObject(it.details) }
            .associate { it.getString("EVENT_ACTION") to JSONObject(it.getString("EVENT_ATTRS")).getString("gcm_campaign_id") }
        assertEquals(mapOf("MOE_NOTIFICATION_RECEIVED" to "c-1", "MOE_NOTIFICATION_SHOWN" to "c-1"), events)
        val db = ((repository.dbAdapter as DbAdapter).databaseManager.openHelper as DatabaseHelper).readableDatabase
        waitFor { db.rawQuery("SELECT campaign_id FROM MESSAGES", null).use { it.count > 0 } }
        db.rawQuery("SELECT campaign_id, msg FROM MESSAGES", null).use {
            assertTrue(it.moveToFirst())
            assertEquals("c-1", it.getString(0))
            assertEquals("Hello", JSONObject(it.getString(1)).getString("gcm_title"))
        }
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
