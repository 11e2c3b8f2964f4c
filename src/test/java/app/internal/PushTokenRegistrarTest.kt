package app.internal

import android.os.Looper
import com.fenralin.sahi_trade_app.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugin.FlutterPlugin
import testutil.dartCalls

/** A new token, stripped of its prefix, reaches Dart through the listener the app's start registers. */
@RunWith(RobolectricTestRunner::class)
class PushTokenRegistrarTest {
    @Test
    fun newTokenIsStrippedAndReachesDartOnceTheEngineAttaches() {
        registerPushToken(RuntimeEnvironment.getApplication(), "|ID|1|:fcm-token")
        shadowOf(Looper.getMainLooper()).idle()

        // Created only: the plugin's posts to Dart wait until Dart (this test) listens.
        val engine = Robolectric.buildActivity(MainActivity::class.java).create().get().flutterEngine!!
        val calls = dartCalls(engine, FlutterPlugin.CHANNEL)
        shadowOf(Looper.getMainLooper()).idle()

        val json = JSONObject(calls.single { it.method == "PUSH_TOKEN_GENERATED" }.arguments as String)
        assertEquals("fcm-token", json.getString("token"))
        assertEquals("FCM", json.getString("pushService"))
    }
}
