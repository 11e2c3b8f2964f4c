package app.trigger

import android.content.Context
import app.exceptions.ModuleNotInitialisedException
import app.model.Event
import app.model.SdkInstanceContext
import app.trigger.model.CampaignCacheEntry
import app.trigger.model.CampaignModule
import app.trigger.model.TriggerEvent
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * The trigger evaluator of one module: loads the stored campaign paths, adds new campaigns and
 * evaluates tracked events, handing the campaigns to show to the module's listener.
 */
internal class CampaignHandler(
    val context: Context,
    val sdkInstance: SdkInstanceContext,
    val campaignModule: CampaignModule
) {
    internal val lock = Any()

    internal val evaluator = CampaignEvaluator(context, sdkInstance, campaignModule)

    internal val cacheManager = ComponentProvider.getModuleCacheManager(sdkInstance)

    /**
     * Fills the module cache (registered with the module's listener) from storage, then replays
     * stored trigger points and events.
     */
    fun initialise() {
        sdkInstance.logger.log(message = CampaignHandlerLogLambda(this, 17))
        synchronized(lock) {
            val moduleCache = cacheManager.moduleCaches[campaignModule] ?: throw ModuleNotInitialisedException(0)
            for (entry in ComponentProvider.getCampaignCache(sdkInstance, context).getCampaignPaths(campaignModule)) {
                sdkInstance.logger.log(message = CacheLogLambda(this, entry, 0))
                cacheManager.addCampaignPath(campaignModule, entry)
            }
            moduleCache.isReady = true
        }
        sdkInstance.logger.log(message = CampaignHandlerLogLambda(this, 9))
        evaluator.evaluateAllCampaigns()
    }

    /**
     * Builds the trigger path of a campaign from its trigger JSON, stores it and adds it to the
     * module cache. The secondary wait comes from trigger_wait_time.
     */
    fun saveCampaign(campaignId: String, expiryTime: Long, trigger: JSONObject) {
        val path = CampaignPathManager(sdkInstance).buildCampaignTriggeredPath(trigger)
        val entry = CampaignCacheEntry(
            module = campaignModule,
            campaignId = campaignId,
            lastShownTime = -1,
            triggeredPath = path,
            expiryTime = expiryTime,
            updatedTime = waitPeriodMillis(trigger.optJSONObject("trigger_wait_time")),
            priority = -1,
            event = null
        )
        ComponentProvider.getCampaignCache(sdkInstance, context).updateCampaignPath(entry)
        cacheManager.addCampaignPath(campaignModule, entry)
    }

    /**
     * Evaluates a tracked event against the primary and then the secondary paths. Before the
     * module cache is ready the event is kept as pending.
     */
    fun onEventPerformed(event: Event) {
        synchronized(lock) {
            try {
                sdkInstance.logger.log(message = EventLogLambda(this, event, 1))
                val moduleCache = cacheManager.moduleCaches[campaignModule] ?: throw ModuleNotInitialisedException(1)
                if (!moduleCache.isReady) {
                    sdkInstance.logger.log(message = CampaignHandlerLogLambda(this, 12))
                    moduleCache.pendingEvents.add(event)
                    return
                }
                val triggerEvent = TriggerEvent(event.name, event.attributes)
                val campaigns = LinkedHashMap<String, Event>()
                campaigns.putAll(evaluator.evaluateEventForPrimaryPaths(event, triggerEvent))
                campaigns.putAll(evaluator.evaluateEventForSecondaryPaths(triggerEvent))
                if (campaigns.isNotEmpty()) {
                    cacheManager.notifyEvaluationSuccess(campaignModule, campaigns)
                }
                sdkInstance.logger.log(message = EventLogLambda(this, event, 2))
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t, message = CampaignHandlerLogLambda(this, 13))
            }
        }
    }

    private fun waitPeriodMillis(waitTime: JSONObject?): Long {
        if (waitTime == null) return 0
        val period = waitTime.optLong("wait_period", 0)
        return when (waitTime.optString("unit", "seconds")) {
            "minutes" -> TimeUnit.MINUTES.toMillis(period)
            "hours" -> TimeUnit.HOURS.toMillis(period)
            "days" -> TimeUnit.DAYS.toMillis(period)
            else -> TimeUnit.SECONDS.toMillis(period)
        }
    }
}
