package app.logging

import android.app.Application
import app.core.parseConfigPayload
import app.core.toSettings
import app.internal.FeatureFlags
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import remotelog.LoggerConfig
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import tracking.config.LogConfig
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Logger2Test {
    @After
    fun tearDown() {
        FeatureFlags.enableLogs = false
    }

    @Test
    fun globalLogsGoToLogcatInChunksAndToTheRemoteBufferOnceRemoteLoggingIsOn() {
        val context = RuntimeEnvironment.getApplication()
        FeatureFlags.enableLogs = true
        val long = "a".repeat(4000) + "b".repeat(4000) + "c".repeat(1000)
        Logger2.print { long }
        val chunks = ShadowLog.getLogsForTag("MoEngage").map { it.msg }.filter { it.length >= 1000 && it.all { c -> c in "abc" } }
        assertEquals(listOf(4000, 4000, 1000), chunks.map { it.length })
        assertEquals(long, chunks.joinToString(""))

        val instance = SdkInstanceContext(
            InstanceMeta("LOG2", "LOG2", true),
            InitConfig(SdkConfig("LOG2", DataCenter.DATA_CENTER_3)),
            toSettings(parseConfigPayload(JSONObject()))
        )
        instance.config = instance.config.copy(logConfig = LogConfig(1, true))
        SdkInstanceManager.addInstanceIfPossible(instance)
        RemoteLogManager.startRemoteLogging(context, instance, LoggerConfig.REMOTE_CONFIG)
        waitFor { RemoteLogManager.registeredInstances[instance] != null }

        Logger2.print(1, IllegalStateException("boom")) { "global failure" }
        val buffer = SdkComponentProvider.getUserRepository(instance, context)
        waitFor { buffer.entries.any { it.logMessage.message == "global failure" } }
        val record = buffer.entries.single { it.logMessage.message == "global failure" }
        assertEquals("error", record.level)
        assertTrue(record.logMessage.stackTrace.contains("boom"))
    }
}
