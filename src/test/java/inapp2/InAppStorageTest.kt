package inapp2

import android.content.ContentValues
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import app.storage.StorageComponents
import config.InitConfig
import config.SdkConfig
import database.DatabaseHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigDefaults

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InAppStorageTest {

    @Test
    fun readsCampaignsStatsTestDataAndDelayAndMarksInactive() {
        val context = RuntimeEnvironment.getApplication()
        val sdk = SdkInstanceContext(InstanceMeta("store-app", "store-app", true), InitConfig(SdkConfig("store-app", DataCenter.DATA_CENTER_1)), RemoteConfigDefaults.defaultConfig())
        val dataAccessor = StorageComponents(context, sdk, 0)
        val prefs = context.getSharedPreferences("pref_moe_store-app", 0)
        prefs.edit().putLong("in_app_global_delay", 60).putLong("MOE_LAST_IN_APP_SHOWN_TIME", 1_000).apply()
        val storage = InAppStorage(context, dataAccessor, sdk)
        val db = (dataAccessor.dbAdapter.databaseManager.openHelper as DatabaseHelper).writableDatabase
        db.insert("INAPP_V3", null, ContentValues().apply {
            put("campaign_id", "c1"); put("status", "ACTIVE"); put("campaign_meta", "{}")
        })
        db.insert("INAPP_STATS", null, ContentValues().apply {
            put("timestamp", 5L); put("request_id", "r1"); put("payload", "{\"shown\":1}")
        })
        val event = JSONObject().put("name", "TEST_INAPP_SHOWN")
            .put("currentState", JSONObject().put("screenName", "Home").put("context", org.json.JSONArray().put("ctx")))
        db.insert("TEST_INAPP_DATAPOINTS", null, ContentValues().apply {
            put("gtime", 1L); put("details", event.toString()); put("campaign_id", "c1")
        })
        db.insert("TEST_INAPP_BATCH_DATA", null, ContentValues().apply {
            put("batch_data", "{\"events\":[]}"); put("bid", "b1")
        })

        assertEquals("c1", storage.getInAppCampaigns().getValue("c1").campaignId)
        assertEquals("r1", storage.getInAppStats().single()["request_id"])
        val dataPoint = storage.getTestInAppDataPoints().single()
        assertEquals(setOf("ctx"), dataPoint.currentState.contexts)
        assertEquals("b1", storage.getTestInAppBatchData().single().batchId)
        val delay = storage.getInAppDelayConfig()
        assertEquals(60L, delay.delay)
        assertEquals(1_000L, delay.lastShownTime)

        storage.markCampaignInactive("c1")
        assertEquals("IN_ACTIVE", storage.getInAppCampaigns().getValue("c1").status)
        assertEquals(1, storage.deleteTestInAppDataPoint(dataPoint))
        storage.clearTestInAppData()
        assertTrue(storage.getTestInAppBatchData().isEmpty())
    }
}
