package campaign.local

import org.robolectric.RuntimeEnvironment
import app.model.Event
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import remoteconfig.RemoteConfigDefaults
import app.trigger.CampaignPathManager
import app.trigger.CampaignPathManagerTest
import app.trigger.ComponentProvider
import app.trigger.model.CampaignCacheEntry
import app.trigger.model.CampaignModule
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
class TriggeredCampaignDaoTest {

    @Test
    fun storesGetsUpdatesAndDeletesPaths() {
        val sdk = SdkInstanceContext(InstanceMeta("dao-app", "dao-app", true), InitConfig(SdkConfig("dao-app", DataCenter.DATA_CENTER_1)), RemoteConfigDefaults.defaultConfig())
        val cache = ComponentProvider.getCampaignCache(sdk, RuntimeEnvironment.getApplication())
        val dao = TriggeredCampaignDao(sdk, cache.localRepository)
        val path = CampaignPathManager(sdk).buildCampaignTriggeredPath(JSONObject(CampaignPathManagerTest.TRIGGER))
        val entry = CampaignCacheEntry(CampaignModule.IN_APP, "c1", -1, path, 5_000, 90_000, -1, null)

        dao.storeCampaignPathInfo(entry)
        entry.primaryTriggerEvent = Event("AddToCart", JSONObject().put("sku", "A1"))
        entry.nextAllowedExecutionTime = 1_000
        dao.storeCampaignPathInfo(entry)
        dao.storeCampaignPathInfo(CampaignCacheEntry(CampaignModule.PUSH, "p1", -1, path, 5_000, 0, -1, null))

        assertEquals(listOf("c1"), dao.getCampaignIds(CampaignModule.IN_APP))
        assertTrue(dao.hasCampaign("p1"))
        val stored = dao.getCampaignPathInfos(CampaignModule.IN_APP).single()
        assertEquals(1_000L, stored.lastShownTime)
        assertEquals(90_000L, stored.secondaryWaitTime)
        assertEquals("AddToCart", stored.primaryTriggerEvent!!.name)
        assertEquals(2, stored.campaignPaths.size)

        dao.updateCampaignExpiryTime(9_000, "c1")
        assertEquals(9_000L, dao.getCampaignPaths(CampaignModule.IN_APP).single().expiryTime)

        dao.deleteByModule(CampaignModule.IN_APP)
        assertTrue(dao.getCampaignIds(CampaignModule.IN_APP).isEmpty())
        assertFalse(dao.hasCampaign("c1"))
        assertTrue(dao.hasCampaign("p1"))
    }
}
