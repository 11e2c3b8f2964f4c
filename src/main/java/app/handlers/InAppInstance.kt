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

    /** Whether the in-app meta of this instance has been synced. */
    val isRegistered: Boolean get() = inAppManager.isRegistered

    /** Whether a self-handled campaigns request waits for the meta sync. */
    @Volatile
    var isPending = false

    /** Whether a test in-app session is being ended. */
    @Volatile
    var isSessionTerminating = false
        private set

    private val delayedScheduler by lazy { java.util.concurrent.Executors.newSingleThreadScheduledExecutor() }

    fun setSessionTerminating(terminating: Boolean) {
        isSessionTerminating = terminating
    }

    /** Queues the display of a nudge campaign at [position]. */
    fun showCampaignAtPosition(context: android.content.Context, position: com.moengage.inapp.model.enums.InAppPosition) {
        sdkInstance.pushHandler.q(
            core.task.Job("INAPP_SHOW_NUDGE_TASK", false, app.moengage.tasks.MultiTask(context, sdkInstance, position, 12))
        )
    }

    /**
     * Schedules [campaign], which has a display delay in seconds; when due it is shown (or handed
     * to [listener] when self-handled).
     */
    fun showSelfHandled(
        context: android.content.Context,
        campaign: app.campaign.Campaign,
        payload: CampaignPayload,
        listener: com.moengage.inapp.listeners.SelfHandledAvailableListener?
    ) {
        val delay = campaign.campaignMeta.config.delay
        sdkInstance.logger.log(message = { "InApp_8.7.1_InAppController scheduleDelayedInApp() : ${payload.campaignId}, delay: $delay" })
        val future = delayedScheduler.schedule(
            TaskRunnable(this, context, campaign, payload, listener),
            delay,
            java.util.concurrent.TimeUnit.SECONDS
        )
        cache.scheduledDelayedCampaigns[payload.campaignId] = DelayedInAppData(payload, future)
    }

    /** Before a nudge is built: forgets the general in-app that is no longer on screen. */
    fun prepareForDisplay(context: android.content.Context) {
        if (!ActivityProvider.isAnotherCampaignVisible) clearDisplayedCampaign()
    }

    /** Forgets the test in-app meta of the ended test session. */
    fun resetTestInAppState() {
        inAppManager.viewState = null
    }

    /**
     * Marks the in-app meta as synced and answers a self-handled campaigns request that waited
     * for it.
     */
    fun syncMeta(context: android.content.Context) {
        inAppManager.isRegistered = true
        if (isPending) {
            isPending = false
            val listener = cache.pendingSelfHandledListener.get() ?: return
            sdkInstance.pushHandler.q(
                core.task.Job(
                    "INAPP_GET_SELF_HANDLED_CAMPAIGNS_TASK",
                    true,
                    app.moengage.tasks.MultiTask(context.applicationContext ?: context, sdkInstance, listener, 13)
                )
            )
        }
    }

    fun onSessionTerminated(context: android.content.Context, meta: state.SessionTerminationMeta) {
        sdkInstance.logger.log(message = { "InApp_8.7.1_InAppController onSessionTerminated() : $meta" })
    }
}
