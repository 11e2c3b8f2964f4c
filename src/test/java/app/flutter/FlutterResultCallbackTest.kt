package app.flutter

import app.account.AccountMeta
import app.bootstrap.ConfigServerException
import app.bootstrap.ConfigurationChangeHandler
import app.methodchannel.MethodResultWrapper
import com.google.android.gms.tasks.Tasks
import deletion.UserDeletionData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import userdeletion.ListenerNotifier

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlutterResultCallbackTest {
    private val replies = mutableListOf<List<Any?>>()
    private val result = object : MethodResultWrapper {
        override fun success(result: Any?) { replies.add(listOf("success", result)) }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            replies.add(listOf(errorCode, errorMessage, errorDetails))
        }
        override fun notImplemented() {}
    }

    @Test
    fun userDeletionAndRemoteConfigFailuresAreAnswered() {
        ListenerNotifier(FlutterResultCallback(result, 0), UserDeletionData(AccountMeta("APP1"), true), 0).run()
        val json = JSONObject(replies[0][1] as String)
        assertEquals("APP1", json.getJSONObject("accountMeta").getString("appId"))
        assertEquals(true, json.getJSONObject("data").getBoolean("isUserDeletionSuccess"))

        val callback = FlutterResultCallback(result, 0)
        callback.onComplete(Tasks.forException(ConfigServerException("bad", Exception("403 Forbidden"))))
        callback.onComplete(Tasks.forException(ConfigurationChangeHandler("slow down")))

        assertEquals(listOf("firebase_remote_config", "bad", hashMapOf("code" to "forbidden", "message" to "bad")), replies[1])
        assertEquals("throttled", (replies[2][2] as Map<*, *>)["code"])
    }

    @Test
    fun locationIsAnsweredAsAMap() {
        val location = android.location.Location("gps").apply { latitude = 12.5; longitude = 77.25 }
        FlutterResultCallback(result, 2).onResult(location)
        val map = replies.single()[1] as Map<*, *>
        assertEquals(12.5, map["latitude"])
        assertEquals(77.25, map["longitude"])
    }
}
