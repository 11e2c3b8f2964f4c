package plugin

import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import com.fenralin.sahi_trade_app.MainActivity
import com.fenralin.sahi_trade_app.R
import com.moengage.pushbase.activities.PushTracker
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
import sdkserver.SdkDataServer
import testutil.callFromDart
import testutil.dartCalls
import testutil.startSdkServer
import testutil.waitFor

/** The messaging SDK's plugin on MainActivity's engine: events go to Dart, Dart's calls reach the SDK. */
@RunWith(RobolectricTestRunner::class)
class FlutterPluginTest {
    private val appId = RuntimeEnvironment.getApplication().getString(R.string.app_id)

    @Test
    fun clickQueuedBeforeTheEngineReachesDartAsJsonOnceThePluginAttaches() {
        val click = Intent().putExtras(bundleOf("moe_app_id" to appId, "gcm_campaign_id" to "c-1"))
        Robolectric.buildActivity(PushTracker::class.java, click).setup()

        // Created only: the plugin's posts to Dart wait until Dart (this test) listens.
        val engine = Robolectric.buildActivity(MainActivity::class.java).create().get().flutterEngine!!
        val calls = dartCalls(engine, FlutterPlugin.CHANNEL)
        shadowOf(Looper.getMainLooper()).idle()

        val json = JSONObject(calls.single { it.method == "PUSH_CLICKED" }.arguments as String)
        assertEquals(appId, json.getJSONObject("accountMeta").getString("appId"))
        assertEquals("c-1", json.getJSONObject("data").getJSONObject("payload").getString("gcm_campaign_id"))
    }

    @Test
    fun userDeletionCalledFromDartIsAnsweredWithItsResult() {
        waitFor { server.devices(appId).isNotEmpty() }
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!

        val payload = JSONObject().put("accountMeta", JSONObject().put("appId", appId)).toString()
        val answers = callFromDart(engine, FlutterPlugin.CHANNEL, "deleteUser", payload)

        assertTrue(waitFor(idleMainLooper = true) { answers.isNotEmpty() })
        val data = JSONObject(answers.single() as String).getJSONObject("data")
        assertTrue(data.getBoolean("isUserDeletionSuccess"))
        assertEquals("notImplemented", callFromDart(engine, FlutterPlugin.CHANNEL, "unknown", null).single())
    }

    companion object {
        /** The SDK's data server on this machine; the app's start registers the device there. */
        private lateinit var server: SdkDataServer

        @BeforeClass
        @JvmStatic
        fun pointTheSdkAtThisMachine() {
            server = startSdkServer()
        }
    }
}
