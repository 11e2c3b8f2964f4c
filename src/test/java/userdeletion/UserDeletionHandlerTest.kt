package userdeletion

import android.app.Application
import android.os.Looper
import androidx.camera.core.impl.H_2
import app.core.parseConfigPayload
import app.core.toSettings
import app.flutter.FlutterResultCallback
import app.methodchannel.MethodResultWrapper
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import core.CoreOperations
import entity.DataPoint
import executor.RequestExecutor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.core.internal.SdkComponentProvider
import sdkserver.SdkDataServer
import testutil.startSdkServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserDeletionHandlerTest {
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
    fun deletionIsPostedTheLocalDataResetAndTheResultHandedToTheListener() {
        val instance = SdkInstanceContext(
            InstanceMeta("DEL1", "DEL1", true),
            InitConfig(SdkConfig("DEL1", DataCenter.DATA_CENTER_3)),
            toSettings(parseConfigPayload(JSONObject()))
        )
        val repository = SdkComponentProvider.getAnalyticsHandler(instance, context)
        assertTrue(repository.registerDevice().isSuccess)
        val userId = repository.localRepository.getCurrentUserId()
        repository.insertDataPoint(DataPoint(-1L, System.currentTimeMillis(), JSONObject().put("EVENT_ACTION", "APP_OPEN").toString()))
        val replies = mutableListOf<Any?>()
        val listener = object : MethodResultWrapper {
            override fun success(result: Any?) { replies.add(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies.add(errorCode) }
            override fun notImplemented() {}
        }

        H_2(CoreOperations(instance), context, FlutterResultCallback(listener, 0), 25).run()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(userId, server.received("v1/sdk/customer/delete").single().json()!!.getString("identity_value"))
        assertTrue(server.devices("DEL1").isEmpty())
        assertTrue(JSONObject(replies.single() as String).getJSONObject("data").getBoolean("isUserDeletionSuccess"))
        assertTrue(repository.localRepository.getDataPoints(10).isEmpty())
        assertNotEquals(userId, repository.localRepository.getCurrentUserId())
    }
}
