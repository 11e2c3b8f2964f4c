package utils

import android.location.Location
import app.core.parseConfigPayload
import app.core.toSettings
import app.model.AttributeType
import app.model.AttributeValueType
import app.model.Event
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdk.core.internal.SdkComponentProvider
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AttributeUtilsTest {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun instance(appId: String, config: JSONObject) = SdkInstanceContext(
        InstanceMeta(appId, appId, true),
        InitConfig(SdkConfig(appId, DataCenter.DATA_CENTER_3)),
        toSettings(parseConfigPayload(config))
    )

    @Test
    fun attributesAreTypedByTheirRuntimeValue() {
        assertEquals(AttributeType.TIMESTAMP, getAttributeType(Date()))
        assertEquals(AttributeType.LOCATION, getAttributeType(Location("gps")))
        assertEquals(AttributeType.GENERAL, getAttributeType(intArrayOf(1)))
        assertEquals(AttributeValueType.ARRAY, getAttributeValueType(intArrayOf(1)))
        assertEquals(AttributeValueType.ARRAY, getAttributeValueType(arrayOf("a")))
        assertEquals(AttributeValueType.STRING, getAttributeValueType(arrayOf<Any>("a")))
        assertEquals(AttributeValueType.JSON_ARRAY, getAttributeValueType(JSONArray()))
    }

    @Test
    fun pushAllowedSyncIntervalAndEventStorageFollowTheInstances() {
        val open = instance("APP1", JSONObject().put("r_c_s_i", 30L))
        val blocked = instance("APP2", JSONObject().put("a_s", "blocked").put("r_c_s_i", 90L))
        assertTrue(isPushAllowed(open, context))
        assertFalse(isPushAllowed(blocked, context))
        assertEquals(90_000L, getMaxSyncTime(linkedMapOf("APP1" to open, "APP2" to blocked)))

        context.trackEvent(Event("BUY", JSONObject().put("item", "pen")), open)
        val stored = SdkComponentProvider.getAnalyticsHandler(open, context).localRepository.getDataPoints(10)
        assertTrue(stored.single().details.contains("BUY"))
    }
}
