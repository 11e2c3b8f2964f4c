/*
 * Process-wide registry of in-app views and campaigns shared by all SDK instances.
 * storeCampaignView keeps a campaign's layout only on Android TV, and
 * getVisibleCampaignsForInstance filters the current campaign and the visible list to one instance
 * id, returning them keyed by campaign id.
 */
package inapp.core

import android.content.Context
import android.widget.RelativeLayout
import app.handlers.VisibleCampaignsLogLambda
import meta.InAppConfigMeta
import app.model.SdkInstanceContext
import sdk.utils.isAndroidTv
import java.util.Collections
import java.util.LinkedHashMap

object InAppViewRegistry {

    var currentCampaign: InAppConfigMeta? = null

    val visibleCampaigns: MutableList<InAppConfigMeta> = Collections.synchronizedList(mutableListOf())

    val viewsByCampaignId: MutableMap<String, RelativeLayout> = Collections.synchronizedMap(mutableMapOf())


    fun storeCampaignView(
        sdkInstance: SdkInstanceContext,
        context: Context,
        campaignId: String,
        view: RelativeLayout
    ) {
        sdkInstance.logger.log(message = GlobalCacheLogMessage.visibleViewNotRequired)

        // On non-TV devices the view is dropped, so later lookups by this campaignId find no
        // entry.
        if (!isAndroidTv(context)) {
            sdkInstance.logger.log(message = GlobalCacheLogMessage.visibleViewPlatformNotTv)
            return
        }
        // A second view stored for the same campaignId replaces the first.
        this.viewsByCampaignId[campaignId] = view
    }

    fun getVisibleCampaignsForInstance(sdkInstance: SdkInstanceContext): LinkedHashMap<String, InAppConfigMeta> {
        sdkInstance.logger.log(message = GlobalCacheLogMessage.visibleInAppsForInstance)

        val keyMapList = LinkedHashMap<String, InAppConfigMeta>()

        // Copied to a local so the null check and the reads use one snapshot even if another
        // thread reassigns the field.
        val currentCampaign = this@InAppViewRegistry.currentCampaign
        val instanceId = sdkInstance.instanceMeta.instanceId
        if (currentCampaign != null) {
            if (currentCampaign.instanceId == instanceId) {
                // The current campaign goes in first; if the visible list holds the same
                // campaignId, its value replaces this one but keeps the first slot, e.g. current A
                // and visible [B, A] give order A, B.
                keyMapList[currentCampaign.campaignId] = currentCampaign
            }
        }

        // Iterating a synchronized list needs an explicit lock on the list itself, or a concurrent
        // add could throw ConcurrentModificationException.
        synchronized(visibleCampaigns) {
            for (campaign in visibleCampaigns) {
                if (campaign.instanceId == instanceId) {
                    keyMapList[campaign.campaignId] = campaign
                }
            }
        }

        sdkInstance.logger.log(message = VisibleCampaignsLogLambda(keyMapList))

        return keyMapList
    }
}
