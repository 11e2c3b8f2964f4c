package app.trigger

import android.content.Context
import app.channel.ChannelHelper
import app.model.SdkInstanceContext
import app.trigger.model.CampaignCacheEntry
import app.trigger.model.CampaignModule
import campaign.local.TriggeredCampaignDao
import database.DbAdapter
import java.util.concurrent.ConcurrentHashMap

/** Persists the campaign paths of one SDK instance through its local repository. */
internal class CampaignCache(val sdkInstance: SdkInstanceContext, val localRepository: ChannelHelper) {

    private val dao = TriggeredCampaignDao(sdkInstance, localRepository)

    fun updateCampaignPath(campaignPathInfo: CampaignCacheEntry) {
        dao.storeCampaignPathInfo(campaignPathInfo)
    }

    fun getCampaignPaths(module: CampaignModule): List<CampaignCacheEntry> = dao.getCampaignPathInfos(module)
}

/** Per-instance components of the trigger evaluator, created on first use. */
internal object ComponentProvider {

    private val cacheManagers = ConcurrentHashMap<String, ModuleCacheManager>()
    private val campaignCaches = ConcurrentHashMap<String, CampaignCache>()
    private val controllers = ConcurrentHashMap<String, CampaignHandler>()

    fun getModuleCacheManager(sdkInstance: SdkInstanceContext): ModuleCacheManager =
        cacheManagers.getOrPut(sdkInstance.instanceMeta.instanceId) { ModuleCacheManager(sdkInstance) }

    fun getCampaignCache(sdkInstance: SdkInstanceContext, context: Context): CampaignCache =
        campaignCaches.getOrPut(sdkInstance.instanceMeta.instanceId) {
            val dbAdapter = DbAdapter(context.applicationContext, "MOEInteractions_" + sdkInstance.instanceMeta.appId)
            CampaignCache(sdkInstance, ChannelHelper(sdkInstance, dbAdapter))
        }

    fun getController(context: Context, sdkInstance: SdkInstanceContext, module: CampaignModule): CampaignHandler =
        controllers.getOrPut(sdkInstance.instanceMeta.instanceId + module) {
            CampaignHandler(context.applicationContext, sdkInstance, module)
        }
}
