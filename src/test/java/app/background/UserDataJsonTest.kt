package app.background

import app.bridge2.ResultBridge
import app.model.Attribute
import app.model.AttributeType
import app.model.Event
import android.content.Context
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import com.fenralin.sahi_trade_app.SahiApplication
import config.InitConfig
import config.SdkConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import remoteconfig.RemoteConfigDefaults
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import session.UserSession

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserDataJsonTest {
    @Test
    fun attributeEventAndSessionBecomeDataAndTheFlutterVersionIsRegistered() {
        val attribute = ResultBridge.create(CallbackLambda(10, Attribute("plan", 3, AttributeType.GENERAL))).value!!
        assertEquals(mapOf("name" to "plan", "value" to 3, "datatype" to "INTEGER"), attribute)

        val event = ResultBridge.create(CallbackLambda(9, Event("Purchase", JSONObject().put("amount", 5)))).value!!
        assertEquals("Purchase", event["eventName"])
        assertEquals(5, (event["eventAttributes"] as JSONObject).getInt("amount"))
        assertEquals(listOf("eventName", "eventAttributes", "eventAttributeTransformed", "isInteractive", "datapoint"), event.keys.toList())

        val session = ResultBridge.create(CallbackLambda(11, UserSession("s-1", "2026-12-17T00:00:00Z", mapOf("utm_source" to "ad"), 0))).value!!
        assertEquals("s-1", session["sessionId"])
        assertEquals("ad", (session["source"] as JSONObject).getString("utm_source"))
        val noSource = ResultBridge.create(CallbackLambda(11, UserSession("s-2", "2026-12-17T00:00:00Z", null, 0))).value!!
        assertEquals(setOf("sessionId", "startTime"), noSource.keys)

        // The app object is only read for its assets, so it is not started here.
        val app = SahiApplication()
        ReflectionHelpers.callInstanceMethod<Any>(app, "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication()))
        val sdk = SdkInstanceContext(InstanceMeta("flutter-app", "flutter-app", true), InitConfig(SdkConfig("flutter-app", DataCenter.DATA_CENTER_1)), RemoteConfigDefaults.defaultConfig())
        SdkInstanceManager.addInstanceIfPossible(sdk)
        WorkTask(21, app, "flutter-app").run()
        val meta = SdkComponentProvider.getDeviceTracker(sdk).integrationMeta
        assertEquals(listOf("flutter" to "7.1.0"), meta.map { it.type to it.version })
    }
}
