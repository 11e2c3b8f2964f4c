package plugin

import android.content.Intent
import android.os.Looper
import android.view.View
import app.handlers.InAppHost
import app.handlers.InAppManagerProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.core.os.bundleOf
import com.fenralin.sahi_trade_app.MainActivity
import com.fenralin.sahi_trade_app.R
import com.moengage.pushbase.activities.PushTracker
import io.flutter.embedding.engine.FlutterEngine
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testutil.callFromDart
import testutil.dartCalls
import testutil.inAppCallbacks
import testutil.put
import testutil.startSdkServer
import testutil.waitFor

/** The messaging SDK's plugin on MainActivity's engine: events go to Dart, Dart's calls reach the SDK. */
@RunWith(RobolectricTestRunner::class)
class FlutterPluginTest {
    private val appId = RuntimeEnvironment.getApplication().getString(R.string.app_id)

    /** Dart's call payload: the app's accountMeta and [data]. */
    private fun payload(data: JSONObject? = null) = JSONObject().put("accountMeta", JSONObject().put("appId", appId)).putOpt("data", data).toString()

    @Test
    fun clickQueuedBeforeTheEngineReachesDartAsJsonOnceDartInitialises() {
        val click = Intent().putExtras(bundleOf("moe_app_id" to appId, "gcm_campaign_id" to "c-1"))
        Robolectric.buildActivity(PushTracker::class.java, click).setup()

        // Created only: the plugin's posts to Dart wait until Dart (this test) listens.
        val engine = Robolectric.buildActivity(MainActivity::class.java).create().get().flutterEngine!!
        val calls = dartCalls(engine, FlutterPlugin.CHANNEL)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(calls.none { it.method == "PUSH_CLICKED" })

        callFromDart(engine, FlutterPlugin.CHANNEL, "initialise", payload())
        shadowOf(Looper.getMainLooper()).idle()
        val json = JSONObject(calls.single { it.method == "PUSH_CLICKED" }.arguments as String)
        assertEquals(appId, json.getJSONObject("accountMeta").getString("appId"))
        assertEquals("c-1", json.getJSONObject("data").getJSONObject("payload").getString("gcm_campaign_id"))
    }

    @Test
    fun userDeletionCalledFromDartIsAnsweredWithItsResult() {
        waitFor { server.devices(appId).isNotEmpty() }
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!

        val answers = callFromDart(engine, FlutterPlugin.CHANNEL, "deleteUser", payload())

        assertTrue(waitFor(idleMainLooper = true) { answers.isNotEmpty() })
        val data = JSONObject(answers.single() as String).getJSONObject("data")
        assertTrue(data.getBoolean("isUserDeletionSuccess"))
        assertEquals("notImplemented", callFromDart(engine, FlutterPlugin.CHANNEL, "unknown", null).single())
    }

    /**
     * MainActivity's engine once the app has opened and synced its remote config, which lets it
     * track ADD_TO_CART.
     */
    private fun openTrackingAddToCart(): FlutterEngine {
        server.put("v3/sdkconfig/android/$appId", JSONObject().put("w_e", JSONArray().put("ADD_TO_CART")))
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // The tracked-events list that the SDK's controller checks (the SDK keeps its components per app id for the process).
        val controller = SdkComponentProvider.getCoreController(SdkInstanceManager.getInstance(appId)!!)
        assertTrue(waitFor(idleMainLooper = true) { controller.instanceContext.config.dataTrackingConfig.whitelistedEvents.isNotEmpty() })
        return engine
    }

    @Test
    fun eventTrackedFromDartReachesTheDataServersReportBatch() {
        // The app opens, Dart tracks, the app goes to the background.
        val engine = openTrackingAddToCart()
        val event = JSONObject().put("eventName", "ADD_TO_CART").put("eventAttributes", JSONObject().put("item", "pen"))
        assertEquals(null, callFromDart(engine, FlutterPlugin.CHANNEL, "trackEvent", payload(event)).single())
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertTrue(waitFor { server.reports(appId).toString().let { "ADD_TO_CART" in it && "pen" in it } })
    }

    @Test
    fun aNudgeAskedForByDartShowsOnlyForItsPositionNamedAsDartNamesIt() {
        server.put("admin/campaigns/$appId", InAppHost.payload("N", "NON_INTRUSIVE").put("inapp_type", "NON_INTRUSIVE").put("position", "BOTTOM_LEFT").apply { remove("trigger") })
        // The app's start registers the in-app activity tracking on this test's application from
        // the SDK's thread (Robolectric gives each test an application): the screen opens after it.
        val app = RuntimeEnvironment.getApplication()
        assertTrue(waitFor(idleMainLooper = true) { inAppCallbacks(app).isNotEmpty() })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The app opens: its in-app meta sync loads the nudge.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        val instance = SdkComponentProvider.getCoreController(SdkInstanceManager.getInstance(appId)!!).instanceContext
        assertTrue(waitFor { InAppManagerProvider.getCache(instance).pendingCampaigns.isNotEmpty() })
        fun showNudge(position: String) = callFromDart(activity.flutterEngine!!, FlutterPlugin.CHANNEL, "showNudge", payload(JSONObject().put("position", position)))
        fun nudge() = activity.window.decorView.rootView.findViewById<View?>(20000)

        showNudge("bottom")
        assertFalse(waitFor(3_000, idleMainLooper = true) { nudge() != null })
        assertEquals("showNudge", showNudge("BOTTOM_LEFT").single())
        showNudge("bottomLeft")
        assertTrue(waitFor(idleMainLooper = true) { nudge() != null })
    }

    @Test
    fun anEmptyPayloadAndANegativeCountAreRefused() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        assertEquals("trackEvent", callFromDart(engine, FlutterPlugin.CHANNEL, "trackEvent", "").single())
        val count = payload(JSONObject().put("count", -5))
        assertEquals("updatePushPermissionRequestCount", callFromDart(engine, FlutterPlugin.CHANNEL, "updatePushPermissionRequestCount", count).single())
    }

    @Test
    fun loggingOutFromDartClearsTheUsersTrackedEvents() {
        val engine = openTrackingAddToCart()
        val repository = SdkComponentProvider.getAnalyticsHandler(SdkInstanceManager.getInstance(appId)!!, RuntimeEnvironment.getApplication()).localRepository
        callFromDart(engine, FlutterPlugin.CHANNEL, "trackEvent", payload(JSONObject().put("eventName", "ADD_TO_CART")))
        assertTrue(waitFor { repository.getDataPoints(10).any { "ADD_TO_CART" in it.details } })

        assertEquals(null, callFromDart(engine, FlutterPlugin.CHANNEL, "logout", payload()).single())
        assertTrue(waitFor { repository.getDataPoints(10).isEmpty() })
    }

    @Test
    fun optingOutFromDartSendsTheDeviceWithoutItsTrackedAttributes() {
        waitFor { server.devices(appId).isNotEmpty() }
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        val deviceAdds = server.received("v2/sdk/device").size

        assertEquals(null, callFromDart(engine, FlutterPlugin.CHANNEL, "optOutTracking", payload(JSONObject().put("optOut", true))).single())
        assertTrue(waitFor { server.received("v2/sdk/device").drop(deviceAdds).any { it.json()!!.getJSONObject("device_info").length() == 0 } })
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
