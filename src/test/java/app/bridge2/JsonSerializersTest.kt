package app.bridge2

import app.account.AccountMeta
import app.core2.DeviceAddResult
import app.event.TokenEvent
import app.payload.PushPayload
import app.permission.PermissionType
import app.push.PushEventType
import com.google.android.gms.internal.measurement.a2_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JsonSerializersTest {
    @Test
    fun pushPayloadTokenAndPermissionBecomeFlutterJson() {
        val payload = mapOf<String, Any>(
            "gcm_title" to "Hi",
            "isDefaultAction" to true,
            "clickedAction" to JSONObject().put("type", "navigate")
        )
        val push = JsonSerializers.pushPayloadToJson(PushPayload(AccountMeta("APP1"), payload))
        val data = push.getJSONObject("data")
        assertEquals("APP1", JsonSerializers.accountMetaFromJson(push).appId)
        assertTrue(data.getBoolean("isDefaultAction"))
        assertEquals("navigate", data.getJSONObject("clickedAction").getString("type"))
        assertFalse(data.getJSONObject("payload").has("isDefaultAction"))
        assertEquals("Hi", data.getJSONObject("payload").getString("gcm_title"))

        val token = JsonSerializers.tokenEventToJson(
            TokenEvent(PushEventType.PUSH_TOKEN_GENERATED, a2_2("tok-1", token.PushService.FCM))
        )
        assertEquals("tok-1", token.getString("token"))
        assertEquals("FCM", token.getString("pushService"))

        val permission = JsonSerializers.permissionResultToJson(DeviceAddResult(true, PermissionType.PUSH))
        assertEquals("push", permission.getString("type"))
        assertTrue(permission.getBoolean("isGranted"))
    }
}
