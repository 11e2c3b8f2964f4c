package app.logging

import android.app.Application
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import remotelog.LoggerConfig
import sdkserver.SdkDataServer
import testutil.startSdkServer
import tracking.config.LogConfig
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteLogBufferTest {
    private lateinit var server: SdkDataServer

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
    fun thirtyRemoteRecordsAreUploadedAsOneBatch() {
        val instance = SdkInstanceContext(
            InstanceMeta("LOG1", "LOG1", true),
            InitConfig(SdkConfig("LOG1", DataCenter.DATA_CENTER_3)),
            toSettings(parseConfigPayload(JSONObject()))
        )
        // The remote config turns remote logging on up to the info level.
        instance.config = instance.config.copy(logConfig = LogConfig(3, true))
        RemoteLogManager.startRemoteLogging(RuntimeEnvironment.getApplication(), instance, LoggerConfig.REMOTE_CONFIG)
        waitFor { RemoteLogManager.registeredInstances[instance] != null }

        repeat(29) { instance.logger.log(3) { "record $it" } }
        instance.logger.log(4) { "debug record, above the remote level" }
        Thread.sleep(300)
        assertEquals(0, server.logs().size)
        instance.logger.log(3) { "record 29" }

        waitFor { server.logs().isNotEmpty() }
        val batch = server.logs().single().getJSONArray("logs")
        assertEquals(30, batch.length())
        assertEquals("info", batch.getJSONObject(0).getString("level"))
        assertEquals("record 29", batch.getJSONObject(29).getJSONObject("logMessage").getString("message"))
    }
}
