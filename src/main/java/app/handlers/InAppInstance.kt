package app.handlers

import android.app.Activity
import app.inapp.model.CampaignPayload
import app.inapp.model.enums.LifecycleEvent
import app.model.SdkInstanceContext
import inapp.core.InAppManager
import inappcache.InAppCache
import meta.InAppConfigMeta

/**
 * The in-app components of one SDK instance.
 */
internal class InAppInstance(val sdkInstance: SdkInstanceContext) {
    val cache = InAppCache()
    val viewHandler = InAppHandler(sdkInstance)
    val deliveryLogger = DeliveryLogger(sdkInstance)
    val inAppManager = InAppManager()

    /** The observer of the instance's session events, attached once at SDK initialisation. */
    var observer: ((app.handler.HandlerEvent) -> Unit)? = null

    var controller: InAppController2? = null

    val handler: InAppHandler get() = viewHandler

    val visibilityController: InAppInstance get() = this

    /** Whether the in-app module is allowed by the remote config. */
    fun isEnabled(): Boolean = sdkInstance.config.moduleStatus.isEnabled

    /**
     * Records a campaign whose view was attached to [activity]: it is visible there, and a
     * general in-app is kept to be re-rendered on an orientation change while nudges are kept to
     * be dismissed.
     */
    fun showInApp(activity: Activity, payload: CampaignPayload) {
        val activityName = activity.javaClass.name
        sdkInstance.logger.log(message = { "InApp_8.7.1_InAppController onInAppShown() : ${payload.campaignId} on $activityName" })
        cache.visibleCampaignIds.getOrPut(activityName) { LinkedHashSet() }.add(payload.campaignId)
        cache.processingCampaignIds.remove(payload.campaignId)
        if (payload.templateType == "NON_INTRUSIVE") {
            InAppCache.queuedCampaigns.add(payload)
        } else {
            InAppCache.pendingCampaign = payload
        }
        onCampaignEvent(payload.campaignId, LifecycleEvent.SHOWN)
    }

    /** Forgets the general in-app on screen, so that none is re-rendered. */
    fun clearDisplayedCampaign() {
        InAppCache.pendingCampaign = null
        ActivityProvider.setShowing(false)
    }

    fun onCampaignEvent(campaign: Any, event: LifecycleEvent) {
        val campaignId = if (campaign is InAppConfigMeta) campaign.campaignId else campaign
        sdkInstance.logger.log(message = { "InApp_8.7.1_InAppController notifyLifecycleChange() : campaignId: $campaignId, lifecycle event: $event" })
    }
}
