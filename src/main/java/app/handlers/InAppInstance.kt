package app.handlers

import android.app.Activity
import android.content.Context
import app.campaign.Campaign
import app.inapp.model.SelfHandledPayload
import app.inapp.model.enums.EvaluationReason
import app.model.Event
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

    /** The test in-app session running, if any. */
    @Volatile
    var session: testinapp.LifecycleEvent? = null

    fun current(): testinapp.LifecycleEvent? = session

    /** Starts a test in-app session with [event]; the campaign under test is then shown as triggered. */
    fun startNewSession(context: android.content.Context, event: testinapp.LifecycleEvent) {
        session = event
        sdkInstance.logger.log(message = { "InApp_8.7.1_InAppController startNewSession() : $event" })
    }

    /**
     * Shows [campaign] once its display delay (seconds) has passed: a self-handled payload goes to
     * [listener], any other is shown on screen. The pending display is kept in the cache until then.
     */
    fun show(
        context: android.content.Context,
        campaign: app.campaign.Campaign,
        payload: CampaignPayload,
        listener: com.moengage.inapp.listeners.SelfHandledAvailableListener?
    ) {
        val delay = campaign.campaignMeta.config.delay
        val future = delayExecutor.schedule({
            cache.scheduledDelayedCampaigns.remove(payload.campaignId)
            if (payload.templateType == "SELF_HANDLED") {
                InAppUtils.showSelfHandledCampaign(sdkInstance, payload as app.inapp.model.SelfHandledPayload, campaign, listener)
            } else {
                viewHandler.show(context, campaign, payload)
            }
        }, delay, java.util.concurrent.TimeUnit.SECONDS)
        cache.scheduledDelayedCampaigns[payload.campaignId] = DelayedInAppData(payload, future)
    }

    /** Dismisses a shown campaign: it is no longer visible or processing, and the dismissal is notified. */
    fun dismiss(inAppConfigMeta: InAppConfigMeta, reason: Any) {
        cache.processingCampaignIds.remove(inAppConfigMeta.campaignId)
        synchronized(cache.visibleCampaignIds) {
            cache.visibleCampaignIds.values.forEach { it.remove(inAppConfigMeta.campaignId) }
        }
        onCampaignEvent(inAppConfigMeta, LifecycleEvent.DISMISS)
    }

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

    /** Records [evaluationReason] as the failure of each of [campaigns]. */
    fun cancelCampaigns(campaigns: List<Campaign>, evaluationReason: EvaluationReason) {
        val reason = Payload.evaluationFailureReasons[evaluationReason] ?: return
        deliveryLogger.logEvaluationFailures(reason, campaigns)
    }

    /** Forgets the self-handled campaigns held in memory and the campaigns being processed. */
    fun clearCache(context: Context) {
        inAppManager.selfHandledCampaigns = emptyList()
        cache.processingCampaignIds.clear()
    }

    /** False while another in-app is on screen. */
    fun canShowInApp(): Boolean = !ActivityProvider.isAnotherCampaignVisible

    /**
     * Fetches the payload of each triggered self-handled campaign and hands it to the app's
     * self-handled listener.
     */
    fun showCampaigns(context: Context, campaigns: Map<Campaign, Event>) {
        val delivery = CampaignDelivery(sdkInstance, context)
        for (campaign in campaigns.keys) {
            val payload = delivery.fetchCampaignPayload(campaign, null) as? SelfHandledPayload ?: continue
            InAppUtils.showSelfHandledCampaign(sdkInstance, payload, campaign, inAppManager.selfHandledListener)
        }
    }

    private companion object {
        val delayExecutor: java.util.concurrent.ScheduledExecutorService = java.util.concurrent.Executors.newSingleThreadScheduledExecutor()
    }
}
