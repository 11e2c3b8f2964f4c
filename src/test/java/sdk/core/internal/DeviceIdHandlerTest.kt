package sdk.core.internal

import android.app.Application
import android.content.Context
import android.os.Build
import app.core.parseConfigPayload
import app.core.toSettings
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import executor.RequestExecutor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdkserver.SdkDataServer
import java.util.TimeZone
import testutil.startSdkServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceIdHandlerTest {
    private lateinit var server: SdkDataServer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startSdkServer()
    }

    @After
    fun tearDown() {
        System.clearProperty(RequestExecutor.SERVER_SETTING)
        server.stop()
    }

    @Test
    fun fetchedDeviceIdAndDeviceAttributesReachTheServerWithTheDeviceAdd() {
        val instance = SdkInstanceContext(
            InstanceMeta("DID1", "DID1", true),
            InitConfig(SdkConfig("DID1", DataCenter.DATA_CENTER_3)),
            toSettings(parseConfigPayload(JSONObject()))
        )
        SdkComponentProvider.getSessionProvider(instance, context).fetchDeviceId()
        val preferences = context.getSharedPreferences("pref_moe_DID1", Context.MODE_PRIVATE)
        waitFor { preferences.getString("APP_UUID", null) != null }
        val deviceId = preferences.getString("APP_UUID", null)!!

        assertTrue(SdkComponentProvider.getAnalyticsHandler(instance, context).registerDevice().isSuccess)

        val device = server.devices("DID1")[deviceId]!!
        val query = device.getJSONObject("query_params")
        assertEquals(TimeZone.getDefault().id, query.getString("device_tz"))
        assertEquals(Build.VERSION.SDK_INT.toString(), query.getString("os_ver"))
        assertEquals(Build.MANUFACTURER, query.getString("manufacturer"))
        val info = device.getJSONObject("device_info")
        assertEquals(Build.MODEL, info.getString("MODEL"))
        assertEquals(Build.VERSION.SDK_INT, info.getInt("OS_API_LEVEL"))
        assertTrue(info.getInt("WIDTH") > 0)
    }
}
