package app.trigger

import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.internal.InAppRegistrar
import app.model.Event
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import remoteconfig.RemoteConfigDefaults
import app.trigger.model.CampaignEvaluationResult
import app.trigger.model.CampaignModule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.core.internal.SdkInstanceManager
import java.time.Duration
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CampaignEvaluatorTest {

    private val context = RuntimeEnvironment.getApplication()
    private val shown = mutableListOf<Map<String, Event>>()
    private val failed = mutableListOf<Set<String>>()
    private val listener = object : ModuleListener {
        override fun onCampaignEvaluationSuccess(campaigns: Map<String, Event>) {
            shown.add(campaigns)
        }

        override fun onCampaignEvaluationFailed(reason: CampaignEvaluationResult, campaignIds: Set<String>) {
            failed.add(campaignIds)
        }
    }

    private fun handler(appId: String): CampaignHandler {
        // WorkManager's test set-up: synchronous executors and a database usable from the main thread.
        val direct = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        val sdk = SdkInstanceContext(InstanceMeta(appId, appId, true), InitConfig(SdkConfig(appId, DataCenter.DATA_CENTER_1)), RemoteConfigDefaults.defaultConfig())
        SdkInstanceManager.instances[sdk.instanceMeta.appId] = sdk
        InAppRegistrar.registerModuleListener(sdk, CampaignModule.IN_APP, listener)
        InAppRegistrar.registerModule(context, sdk, CampaignModule.IN_APP)
        return ComponentProvider.getController(context, sdk, CampaignModule.IN_APP)
    }

    @Test
    fun hasNotExecutedPathIsReEvaluatedByScheduledWork() {
        val handler = handler("eval-app")
        handler.saveCampaign("c1", System.currentTimeMillis() + 3_600_000, JSONObject(NOT_EXECUTED_TRIGGER))
        handler.saveCampaign("c2", System.currentTimeMillis() + 3_600_000, JSONObject(EXECUTED_TRIGGER))

        val addToCart = Event("AddToCart", JSONObject().put("sku", "A1"))
        handler.onEventPerformed(addToCart)
        assertTrue(shown.isEmpty())
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("c1").get().single()
        // Scheduled with a one-second delay: on a busy machine it may already run.
        assertNotEquals(WorkInfo.State.CANCELLED, work.state)
        assertTrue(WorkManager.getInstance(context).getWorkInfosForUniqueWork("c2").get().isEmpty())

        // The secondary event completes c2 at once.
        handler.onEventPerformed(Event("Checkout", JSONObject()))
        assertEquals(mapOf("c2" to addToCart), shown.removeAt(0))

        // After the wait the worker finds "Purchase" still not executed, so c1 is shown.
        Thread.sleep(1_100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(mapOf("c1" to addToCart), shown.single())
    }

    @Test
    fun expiredCampaignIsDeletedReportedAndNotRescheduled() {
        val handler = handler("expiry-app")
        handler.saveCampaign("old", System.currentTimeMillis() - 1, JSONObject(NOT_EXECUTED_TRIGGER))
        handler.saveCampaign("older", System.currentTimeMillis() - 1, JSONObject(EXECUTED_TRIGGER))
        handler.onEventPerformed(Event("AddToCart", JSONObject()))
        assertEquals(listOf(setOf("old"), setOf("older")), failed)
        assertTrue(shown.isEmpty())
        assertEquals(null, ComponentProvider.getModuleCacheManager(handler.sdkInstance).getCampaignPath(CampaignModule.IN_APP, "old"))
        assertTrue(ComponentProvider.getCampaignCache(handler.sdkInstance, context).getCampaignPaths(CampaignModule.IN_APP).isEmpty())
        assertTrue(WorkManager.getInstance(context).getWorkInfosForUniqueWork("old").get().isEmpty())
    }

    companion object {
        const val EXECUTED_TRIGGER = """{
          "primary_condition": {"included_filters": {"filter_operator": "or", "filters": [{"action_name": "AddToCart", "executed": true}]}},
          "trigger_wait_time": {"wait_period": 1, "unit": "hours"},
          "secondary_condition": {"included_filters": {"action_name": "Checkout", "executed": true}}
        }"""
        const val NOT_EXECUTED_TRIGGER = """{
          "primary_condition": {"included_filters": {"filter_operator": "or", "filters": [{"action_name": "AddToCart", "executed": true}]}},
          "trigger_wait_time": {"wait_period": 1, "unit": "seconds"},
          "secondary_condition": {"included_filters": {"action_name": "Purchase", "executed": false}}
        }"""
    }
}
