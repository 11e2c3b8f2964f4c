package app.handlers

import android.app.Activity
import android.content.Context
import app.campaign.Campaign
import app.inapp.model.SelfHandledPayload
import app.inapp.model.enums.EvaluationReason
import app.model.Event
import app.inapp.model.CampaignPayload
import app.inapp.model.enums.LifecycleEvent
import app.internal.toInAppConfigMeta
import app.internal.trackShown
import app.message.logs.MultiArgLogSupplier
import app.model.SdkInstanceContext
import com.moengage.inapp.model.CampaignData
import com.moengage.inapp.model.InAppData
import inapp.core.InAppViewRegistry
import sdk.utils.runOnMainThread
import utils.CoreUtils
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
     * Shows [campaign] once its display delay (seconds) has passed, through the show-delayed task
     * (checked again, then a self-handled payload goes to [listener], any other is shown on
     * screen). The pending display is kept in the cache until then.
     */
    fun show(
        context: android.content.Context,
        campaign: app.campaign.Campaign,
        payload: CampaignPayload,
        listener: com.moengage.inapp.listeners.SelfHandledAvailableListener?
    ) {
        val delay = campaign.campaignMeta.config.delay
        synchronized(cache.scheduledDelayedCampaigns) {
            val future = delayExecutor.schedule({
                cache.scheduledDelayedCampaigns.remove(payload.campaignId)
                TaskRunnable(this, context, campaign, payload, listener).run()
            }, delay, java.util.concurrent.TimeUnit.SECONDS)
            cache.scheduledDelayedCampaigns[payload.campaignId] = DelayedInAppData(payload, future)
        }
    }

    /**
     * Dismisses a shown campaign: it is no longer visible or processing, the dismissal is
     * notified, and the campaigns triggered while it was on screen are shown.
     */
    fun dismiss(inAppConfigMeta: InAppConfigMeta, reason: Any) {
        cache.processingCampaignIds.remove(inAppConfigMeta.campaignId)
        synchronized(cache.visibleCampaignIds) {
            cache.visibleCampaignIds.values.forEach { it.remove(inAppConfigMeta.campaignId) }
        }
        if (InAppViewRegistry.currentCampaign?.campaignId == inAppConfigMeta.campaignId) InAppViewRegistry.currentCampaign = null
        synchronized(InAppViewRegistry.visibleCampaigns) { InAppViewRegistry.visibleCampaigns.removeAll { it.campaignId == inAppConfigMeta.campaignId } }
        onCampaignEvent(inAppConfigMeta, LifecycleEvent.DISMISS)
        controller?.showPendingCampaigns()
    }

    val handler: InAppHandler get() = viewHandler

    val visibilityController: InAppInstance get() = this

    /**
     * The in-app sync: the delivery stats gathered are stored and sent by the stats task (when
     * the remote config allows them), then the test session's events are sent.
     */
    fun syncData(context: Context) {
        app.logmessages.BackgroundTask(sdkInstance, context, 4).run()
        syncTestInAppEvents(context)
    }

    /** Sends the stored delivery stats. */
    fun syncPendingData(context: Context) = InAppManagerProvider.getRepository(sdkInstance, context).uploadStats()

    /** Removes the stored campaigns whose deletion time has passed. */
    fun deleteExpiredData(context: Context) =
        InAppManagerProvider.getRepository(sdkInstance, context).localRepository.deleteExpiredCampaigns(sdk.utils.currentSeconds())

    /** An HTML campaign is shown like any other on the current activity. */
    fun showHtmlCampaign(context: Context, campaign: Campaign, payload: CampaignPayload, listener: com.moengage.inapp.listeners.SelfHandledAvailableListener?) =
        viewHandler.show(context, campaign, payload)

    /** Whether the in-app module is allowed by the remote config. */
    fun isEnabled(): Boolean = sdkInstance.config.moduleStatus.isEnabled

    /**
     * Records a campaign whose view was attached to [activity]: it is visible there (and in the
     * visible-view registry), a general in-app is kept to be re-rendered on an orientation change
     * while nudges are kept to be dismissed; its show is counted, tracked and notified.
     */
    fun showInApp(activity: Activity, payload: CampaignPayload) {
        val activityName = activity.javaClass.name
        sdkInstance.logger.log(message = { "InApp_8.7.1_InAppController onInAppShown() : ${payload.campaignId} on $activityName" })
        cache.visibleCampaignIds.getOrPut(activityName) { LinkedHashSet() }.add(payload.campaignId)
        cache.processingCampaignIds.remove(payload.campaignId)
        val meta = payload.toInAppConfigMeta(sdkInstance)
        InAppViewRegistry.visibleCampaigns.add(meta)
        if (payload.templateType == "NON_INTRUSIVE") {
            InAppCache.queuedCampaigns.add(payload)
        } else {
            InAppCache.pendingCampaign = payload
            InAppViewRegistry.currentCampaign = meta
        }
        InAppManagerProvider.getRepository(sdkInstance, activity).updateCampaignState(payload.campaignId)
        trackShown(activity.applicationContext, sdkInstance, CampaignData(payload.campaignId, payload.campaignName, payload.campaignContext))
        onCampaignEvent(meta, LifecycleEvent.SHOWN)
    }

    /** Forgets the general in-app on screen, so that none is re-rendered. */
    fun clearDisplayedCampaign() {
        InAppCache.pendingCampaign = null
        ActivityProvider.setShowing(false)
    }

    /** Tells the in-app lifecycle listeners (the app's, through the in-app helper) of a show or dismissal, on the main thread. */
    fun onCampaignEvent(campaign: InAppConfigMeta, event: LifecycleEvent) {
        sdkInstance.logger.log(message = MultiArgLogSupplier(this, campaign, event, 13))
        val data = InAppData(CoreUtils.accountMetaFor(sdkInstance), CampaignData(campaign.campaignId, campaign.campaignName, campaign.campaignContext))
        for (listener in synchronized(cache.lifeCycleListeners) { cache.lifeCycleListeners.toList() }) {
            runOnMainThread { MultiArgLogSupplier(event, listener, data, 14).invoke() }
        }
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


    fun setSessionTerminating(terminating: Boolean) {
        isSessionTerminating = terminating
    }

    /** Queues the display of a nudge campaign at [position]. */
    fun showCampaignAtPosition(context: android.content.Context, position: com.moengage.inapp.model.enums.InAppPosition) {
        sdkInstance.pushHandler.submit(
            core.task.Job("INAPP_SHOW_NUDGE_TASK", false, app.moengage.tasks.MultiTask(context, sdkInstance, position, 12))
        )
    }

    /** Before a nudge is built: forgets the general in-app that is no longer on screen. */
    fun prepareForDisplay(context: android.content.Context) {
        if (!ActivityProvider.isAnotherCampaignVisible) clearDisplayedCampaign()
    }

    /** The test in-app meta of the running test session. */
    @Volatile
    var testInAppMeta: Any? = null

    /** Events tracked during the running test session, not yet sent. */
    val testInAppEvents: MutableList<testinapp.EventTrackingData> = java.util.Collections.synchronizedList(ArrayList())

    /** Forgets the test in-app meta of the ended test session. */
    fun resetTestInAppState() {
        inAppManager.viewState = null
        testInAppMeta = null
    }

    /** Keeps [data] while a test session runs. */
    fun track(data: testinapp.EventTrackingData) {
        if (session == null) return
        testInAppEvents.add(data)
    }

    /**
     * Stores and sends the events of the test session [testInAppMeta] names (the one ending) and
     * empties the list.
     */
    fun syncTestInAppEvents(context: android.content.Context) {
        val events = synchronized(testInAppEvents) { ArrayList(testInAppEvents).also { testInAppEvents.clear() } }
        sdkInstance.logger.log(message = { "InApp_8.7.1_TestInAppSessionHandler syncTestInAppEvents() : $events" })
        val campaignId = (testInAppMeta as? testinapp.LifecycleEvent ?: session)?.campaignId
        InAppManagerProvider.getRepository(sdkInstance, context).syncTestInAppEvents(events, campaignId)
    }

    /** Ends the test session [ended]; a session started after it stays. */
    fun clearTestInAppSession(context: android.content.Context, ended: Any?) {
        if (session === ended) session = null
    }

    /**
     * The in-app meta sync: fetches and stores the app's live campaigns and loads them into the
     * caches, marks the meta as synced, registers the trigger module and hands it the triggered
     * campaigns, then answers a self-handled campaigns request that waited for it.
     */
    fun syncMeta(context: android.content.Context) {
        val repository = InAppManagerProvider.getRepository(sdkInstance, context)
        // A failed fetch still loads the campaigns stored before.
        runCatching { repository.fetchInAppCampaignMeta(sdk.utils.getDeviceType(context)) }
            .onFailure { sdkInstance.logger.log(1, it, message = inapp.core.InAppRepositoryLogMessage(repository, 6)) }
        repository.updateCache()
        inAppManager.isRegistered = true
        InAppManagerProvider.getInAppController(sdkInstance, context).apply {
            register()
            evaluateTriggerCampaigns()
        }
        if (isPending) {
            isPending = false
            val listener = cache.pendingSelfHandledListener.get() ?: return
            sdkInstance.pushHandler.submit(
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
     * Queues the show-triggered task: it picks the campaign to show among the triggered ones,
     * fetches its payload and shows it, or hands it to the app's self-handled listener.
     */
    fun showCampaigns(context: Context, campaigns: Map<Campaign, Event>) {
        sdkInstance.pushHandler.submit(
            core.task.Job(
                "INAPP_SHOW_TRIGGERED_TASK",
                false,
                app.moengage.tasks.SdkInitTask(8, context, sdkInstance, LinkedHashMap(campaigns), cache.selfHandledListener)
            )
        )
    }

    private companion object {
        val delayExecutor: java.util.concurrent.ScheduledExecutorService = java.util.concurrent.Executors.newSingleThreadScheduledExecutor()
    }
}
