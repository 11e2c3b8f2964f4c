package app.trigger

import app.model.Event
import app.model.SdkInstanceContext
import app.trigger.model.CampaignCacheEntry
import app.trigger.model.CampaignEvaluationResult
import app.trigger.model.CampaignModule
import app.trigger.model.ConditionType
import app.trigger.model.TriggerPoint
import java.util.Collections
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap

/** Receives the outcome of a module's campaign evaluations. */
internal interface ModuleListener {
    fun onCampaignEvaluationSuccess(campaigns: Map<String, Event>)

    fun onCampaignEvaluationFailed(reason: CampaignEvaluationResult, campaignIds: Set<String>)
}

/**
 * In-memory state of one module: its campaign paths indexed by the event names of their primary
 * and secondary nodes, and the events that came before the paths were loaded.
 */
internal class ModuleCache(val sdkInstance: SdkInstanceContext, val listener: ModuleListener) {
    val pendingEvents: MutableSet<Event> = Collections.synchronizedSet(LinkedHashSet())
    val primaryEventCampaigns: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()
    val secondaryEventCampaigns: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()
    val campaignPaths: MutableMap<String, CampaignCacheEntry> = ConcurrentHashMap()
    var isReady = false
}

/** The module caches of one SDK instance, and the trigger points stored while a cache is empty. */
internal class ModuleCacheManager(val sdkInstance: SdkInstanceContext) {

    val moduleCaches: MutableMap<CampaignModule, ModuleCache> = ConcurrentHashMap()

    private val triggerPoints: MutableMap<CampaignModule, MutableMap<String, TriggerPoint>> = ConcurrentHashMap()

    fun registerModule(module: CampaignModule, listener: ModuleListener): ModuleCache =
        moduleCaches.getOrPut(module) { ModuleCache(sdkInstance, listener) }

    fun hasCampaign(module: CampaignModule): Boolean = moduleCaches[module]?.campaignPaths?.isNotEmpty() == true

    fun getCampaignPath(module: CampaignModule, campaignId: String): CampaignCacheEntry? =
        moduleCaches[module]?.campaignPaths?.get(campaignId)

    /** Puts the entry in the module's cache, indexing every node by its event name. */
    fun addCampaignPath(module: CampaignModule, entry: CampaignCacheEntry) {
        val moduleCache = moduleCaches[module] ?: return
        moduleCache.campaignPaths[entry.campaignId] = entry
        val stack = Stack<app.trigger.model.CampaignPathNode>()
        stack.addAll(entry.triggeredPath)
        while (stack.isNotEmpty()) {
            val node = stack.pop()
            val index = if (node.conditionType == ConditionType.PRIMARY) {
                moduleCache.primaryEventCampaigns
            } else {
                moduleCache.secondaryEventCampaigns
            }
            index.getOrPut(node.actionName) { Collections.synchronizedSet(LinkedHashSet()) }.add(entry.campaignId)
            stack.addAll(node.nextNodes)
        }
    }

    fun putTriggerPoint(module: CampaignModule, campaignId: String, triggerPoint: TriggerPoint) {
        sdkInstance.logger.log { "TriggerEvaluator_1.3.2_ModuleCacheManager addCampaignToPendingCampaigns() : module = $module, campaignId = $campaignId, triggerPoint = $triggerPoint" }
        triggerPoints.getOrPut(module) { ConcurrentHashMap() }[campaignId] = triggerPoint
    }

    fun getTriggerPoints(module: CampaignModule): Map<String, TriggerPoint> = triggerPoints[module] ?: emptyMap()

    fun clearTriggerPoints(module: CampaignModule) {
        triggerPoints.remove(module)
    }

    fun notifyEvaluationSuccess(module: CampaignModule, campaigns: Map<String, Event>) {
        sdkInstance.logger.log { "TriggerEvaluator_1.3.2_ModuleCacheManager notifyCampaignEvaluationSuccess() : module = $module, campaigns = ${campaigns.keys}" }
        moduleCaches[module]?.listener?.onCampaignEvaluationSuccess(campaigns)
    }

    fun notifyEvaluationFailed(module: CampaignModule, reason: CampaignEvaluationResult, campaignIds: Set<String>) {
        sdkInstance.logger.log { "TriggerEvaluator_1.3.2_ModuleCacheManager notifyCampaignEvaluationFailed() : module = $module, failureReason = $reason, campaignIds = $campaignIds" }
        moduleCaches[module]?.listener?.onCampaignEvaluationFailed(reason, campaignIds)
    }
}
