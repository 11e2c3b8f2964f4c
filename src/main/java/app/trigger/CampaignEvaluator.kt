/*
 * Decides whether triggered campaigns have completed their event paths, and acts on the outcome.
 * Incoming events enter through evaluateEventForPrimaryPaths or evaluateEventForSecondaryPaths.
 * These mark matching nodes on each cached campaign path, then call evaluateCampaign. That method
 * walks the node graph depth first and classifies the campaign as succeeded, expired,
 * secondary-path expired or incomplete, then resets it, deletes it or leaves it. Trigger points
 * that arrive before the module has campaigns are parked in the cache manager and replayed by
 * evaluateAllCampaigns. State lives in the module cache of campaignStore and in the campaign
 * cache's stored copy, and changed node flags are written back through updateCampaignPath.
 */
package app.trigger

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.exceptions.ModuleNotInitialisedException
import app.internal.CampaignWorkUtils
import app.logging.Logger2 as Logger
import app.model.Event
import app.model.SdkInstanceContext
import app.helper.TriggerPathHelper
import app.trigger.model.CampaignCacheEntry
import app.trigger.model.CampaignEvaluationResult
import app.trigger.model.CampaignModule
import app.trigger.model.CampaignPathNode
import app.trigger.model.EvaluationResult
import app.trigger.model.ExecutionState as EventType
import app.trigger.model.ConditionType as NodeType
import app.trigger.model.TriggerEvent
import app.trigger.model.TriggerPoint
import com.moengage.trigger.evaluator.internal.work.CampaignEvaluationWorker
import core.task.Job
import sdk.utils.cancelWorkByTag
import java.util.Stack
import java.util.concurrent.TimeUnit

/**
 * Bound to one module: every lookup into campaignStore is keyed by module, and the methods that
 * read moduleCaches directly throw ModuleNotInitialisedException when that module has no cache.
 */
internal class CampaignEvaluator(
    private val context: Context,
    private val sdkInstance: SdkInstanceContext,
    private val module: CampaignModule
) {

    /**
     * Cache manager for this SDK instance; the methods below change module state both through its
     * calls and by reaching into its moduleCaches map directly.
     */
    private val campaignStore: ModuleCacheManager =
        ComponentProvider.getModuleCacheManager(sdkInstance)

    private val lock = Any()

    /**
     * Evaluates the given campaign for the trigger point and notifies the module
     * if it passes the evaluation.
     */
    fun processCampaignTrigger(campaignId: String, triggerPoint: TriggerPoint) {
        // Any Throwable, including ModuleNotInitialisedException from evaluateCampaign, is logged
        // and swallowed, so a failing campaign does not propagate to the caller or to the job that
        // ran it.
        try {
            sdkInstance.logger.log { "processCampaignTrigger() : campaign id: $campaignId" }
            // When the module has no campaigns yet, the trigger point is parked instead of
            // evaluated. evaluateAllCampaigns later replays each parked pair through this method,
            // and because it reads them as a map, replay sees at most one trigger point per
            // campaign id.
            if (campaignStore.hasCampaign(module)) {
                sdkInstance.logger.log { "processCampaignTrigger() : Evaluating campaign id: $campaignId" }
                val campaignCacheEntry = campaignStore.getCampaignPath(
                    module = module,
                    campaignId = campaignId
                )
                // A missing cache entry counts as failure, so evaluateCampaign runs only for an
                // existing entry; that call may itself reset or delete the campaign.
                if (campaignCacheEntry != null
                    && evaluateCampaign(campaignPathInfo = campaignCacheEntry, triggerPoint = triggerPoint)
                ) {
                    sdkInstance.logger.log { "processCampaignTrigger() : Campaign Evaluation Success...processing campaign" }
                    val primaryTriggerEvent =
                        campaignCacheEntry.primaryTriggerEvent
                    // Success is reported only when a primary trigger event was recorded on the
                    // entry, for example by evaluateEventForPrimaryPaths after an earlier
                    // incomplete evaluation; otherwise the campaign passes without a notification.
                    if (primaryTriggerEvent != null) {
                        campaignStore.notifyEvaluationSuccess(
                            module, mapOf(campaignId to primaryTriggerEvent)
                        )
                    }
                }
                sdkInstance.logger.log { "processCampaignTrigger() : Campaign evaluation completed" }
            } else {
                sdkInstance.logger.log { "processCampaignTrigger() : recording and storing trigger points for campaign id: $campaignId" }
                // store the campaign point for future reference
                campaignStore.putTriggerPoint(module, campaignId, triggerPoint)
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(
                1,
                t
            ) { "processCampaignTrigger() : Error while evaluating campaign ." }
        }
    }

    /**
     * Evaluates given campaign path, returns true if it passes the evaluation else, returns false
     */
    @Throws(ModuleNotInitialisedException::class)
    fun evaluateCampaign(
        campaignPathInfo: CampaignCacheEntry,
        triggerPoint: TriggerPoint
    ): Boolean {

        sdkInstance.logger.log {
            "evaluateCampaign() : Will try to evaluate Campaign with id: $triggerPoint :  ${campaignPathInfo.campaignId}"
        }

        // The helper is used only for the secondary-path expiry check below.
        val triggerPathHelper = TriggerPathHelper(sdkInstance, 1)
        sdkInstance.logger.log {
            "processEvaluationForCampaign() : trigger point: $triggerPoint, campaign: ${campaignPathInfo.campaignId}"
        }

        // Checks run in a fixed order: campaign expiry first, then secondary-path expiry, then the
        // path walk. An expired campaign is therefore deleted even if its path is complete. Expiry
        // is inclusive: with an expiryTime of 5000 and a current time of 5000, the campaign counts
        // as expired.
        val evaluationResult = if (campaignPathInfo.expiryTime <= System.currentTimeMillis()) {
            sdkInstance.logger.log { "processEvaluationForCampaign() : Campaign expired" }
            EvaluationResult.CAMPAIGN_EXPIRED
        } else if (!triggerPathHelper.hasSecondaryPathExpired(campaignPathInfo)) {
            val pathManager = CampaignPathManager(sdkInstance)
            val campaignPaths = campaignPathInfo.campaignPaths
            sdkInstance.logger.log { "isPathCompleted() : trigger point: $triggerPoint" }

            // Walks the path nodes until a fully satisfied path is found
            var isPathCompleted = false
            // Depth-first walk seeded with every root node. Stack pops the last pushed element, so
            // the last root in campaignPaths is explored first. The walk stops at the first leaf
            // reached through satisfied nodes, and an unsatisfied node prunes its whole subtree.
            val stack = Stack<CampaignPathNode>()
            stack.addAll(campaignPaths)
            while (stack.isNotEmpty()) {
                val node = stack.pop()
                val nextNodes = node.nextNodes
                when (node.nodeType) {
                    // A primary node passes only if an earlier event marked it matched. A matched
                    // primary leaf completes the path on its own, with no secondary condition.
                    NodeType.PRIMARY -> {
                        sdkInstance.logger.log { "isPathCompleted() : primary node" }
                        if (!node.matched) {
                            sdkInstance.logger.log { "isPathCompleted() : primary node not matched" }
                            continue
                        }
                        sdkInstance.logger.log { "isPathCompleted() : primary node matched" }
                        if (nextNodes.isEmpty()) {
                            sdkInstance.logger.log { "isPathCompleted() : primary node is the last node" }
                            isPathCompleted = true
                            break
                        }
                        stack.addAll(nextNodes)
                    }

                    NodeType.SECONDARY -> {
                        sdkInstance.logger.log { "isPathCompleted() : secondary node" }
                        // Secondary nodes pass by their execution condition: HAS_EXECUTED needs
                        // the node matched, and HAS_NOT_EXECUTED needs it unmatched. Any other
                        // event type prunes the branch.
                        when (node.eventType) {
                            EventType.HAS_EXECUTED -> {
                                sdkInstance.logger.log { "isPathCompleted() : has executed node" }
                                if (!node.matched) {
                                    sdkInstance.logger.log { "isPathCompleted() : has executed node not matched" }
                                    continue
                                }
                                sdkInstance.logger.log { "isPathCompleted() : has executed node matched" }
                                if (nextNodes.isEmpty()) {
                                    sdkInstance.logger.log { "isPathCompleted() : has executed node is the last node" }
                                    isPathCompleted = true
                                    break
                                }
                                stack.addAll(nextNodes)
                            }

                            EventType.HAS_NOT_EXECUTED -> {
                                sdkInstance.logger.log { "isPathCompleted() : has not executed node" }
                                // A matched has-not-executed node means the excluded event did
                                // occur, so this branch fails for every trigger point.
                                if (node.matched) {
                                    sdkInstance.logger.log { "isPathCompleted() : has not executed node matched" }
                                    continue
                                }
                                // An unmatched has-not-executed node counts only under a
                                // SCHEDULED_JOB trigger. Example: primary A is matched, and
                                // has-not-executed leaf B is unmatched. On EVENT_PERFORMED the
                                // branch is dropped and the result is PATH_NOT_COMPLETED, while a
                                // SCHEDULED_JOB call with the same state returns SUCCESS.
                                if (triggerPoint == TriggerPoint.SCHEDULED_JOB) {
                                    sdkInstance.logger.log { "isPathCompleted() : has not executed node, scheduled job" }
                                    if (nextNodes.isEmpty()) {
                                        sdkInstance.logger.log { "isPathCompleted() : has not executed node is the last node" }
                                        isPathCompleted = true
                                        break
                                    }
                                    stack.addAll(nextNodes)
                                }
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }

            if (isPathCompleted) {
                sdkInstance.logger.log { "processEvaluationForCampaign() : Path completed" }
                EvaluationResult.SUCCESS
            } else {
                sdkInstance.logger.log { "isPathCompleted() : Path not completed" }
                sdkInstance.logger.log { "processEvaluationForCampaign() : Path not completed" }
                EvaluationResult.PATH_NOT_COMPLETED
            }
        } else {
            sdkInstance.logger.log { "processEvaluationForCampaign() : Secondary path expired" }
            EvaluationResult.SECONDARY_PATH_EXPIRED
        }

        // Maps the result to its side effects and to the Boolean return; only SUCCESS returns
        // true.
        return when (evaluationResult) {
            EvaluationResult.SUCCESS -> {
                sdkInstance.logger.log { "evaluateCampaign() : Campaign evaluation Success." }
                // The state is reset before true is returned, so callers see the entry after
                // resetCampaignState has run and any scheduled evaluation work has been cancelled.
                resetCampaignState(campaignPathInfo)
                true
            }

            EvaluationResult.CAMPAIGN_EXPIRED -> {
                sdkInstance.logger.log { "evaluateCampaign() : Campaign expired" }
                // An expired campaign is removed from memory, the database and the work queue, and
                // then reported through notifyEvaluationFailed. If deleteCampaign throws
                // ModuleNotInitialisedException, the notification is skipped.
                deleteCampaign(campaignPathInfo)
                campaignStore.notifyEvaluationFailed(
                    module,
                    CampaignEvaluationResult.CAMPAIGN_EXPIRED,
                    setOf(campaignPathInfo.campaignId)
                )
                false
            }

            EvaluationResult.SECONDARY_PATH_EXPIRED -> {
                sdkInstance.logger.log { "evaluateCampaign() : Secondary path time expired." }
                // Unlike expiry, a secondary-path timeout keeps the campaign: its state is reset
                // and persisted before the failure is reported.
                resetCampaignState(campaignPathInfo)
                campaignStore.notifyEvaluationFailed(
                    module,
                    CampaignEvaluationResult.SECONDARY_PATH_TIME_EXPIRED,
                    setOf(campaignPathInfo.campaignId)
                )
                false
            }

            // An incomplete path has no side effect here; the event-path callers persist the
            // marked nodes themselves.
            EvaluationResult.PATH_NOT_COMPLETED -> {
                sdkInstance.logger.log { "evaluateCampaign() : Path not completed" }
                false
            }
        }
    }

    fun evaluateAllCampaigns() {
        sdkInstance.logger.log { "evaluateAllCampaigns() : " }
        try {
            // toMap takes a snapshot, so clearing the trigger points at the end does not disturb
            // this loop. Each campaign is evaluated in its own job submitted to pushHandler rather
            // than inline.
            for ((campaignId, triggerPoint) in campaignStore.getTriggerPoints(module).toMap()) {
                sdkInstance.logger.log { "evaluateAllCampaigns() : Processing campaign: $campaignId, trigger point: $triggerPoint" }
                sdkInstance.pushHandler.submit(
                    Job("TAG_TRG_EVL_CAMPAIGN_EVALUATION", false) {
                        processCampaignTrigger(campaignId, triggerPoint)
                    }
                )
            }

            campaignStore.sdkInstance.logger.log { "getPendingEvents() : " }
            // If the module was never initialised, this throw is logged by the catch below and
            // clearTriggerPoints is skipped, after the campaign jobs were already submitted.
            val moduleCache = campaignStore.moduleCaches[module]
                ?: throw ModuleNotInitialisedException(5)
            // Copying to a set iterates a snapshot of the pending events and collapses equal
            // events into one job each.
            for (triggerEvent in moduleCache.pendingEvents.toSet()) {
                sdkInstance.logger.log { "evaluateAllCampaigns() : Processing pending event: $triggerEvent" }
                sdkInstance.pushHandler.submit(
                    Job("TAG_TRG_EVL_EVENT_EVALUATION", false) {
                        // Each pending event is replayed through the module's controller as if it
                        // had just been performed.
                        ComponentProvider.getController(context, sdkInstance, module).onEventPerformed(triggerEvent)
                    }
                )
            }

            // Clearing happens only after every job has been submitted; the snapshot taken above
            // already holds the points those jobs use.
            campaignStore.clearTriggerPoints(module)
            sdkInstance.logger.log { "evaluateAllCampaigns() : Evaluation of all campaigns completed" }
        } catch (t: Throwable) {
            sdkInstance.logger.log(
                1,
                t
            ) { "evaluateAllCampaigns() : Exception while evaluating all the campaigns" }
        }
    }

    /**
     * Deletes all instances of the campaign and also information about pending actions
     */
    @Throws(ModuleNotInitialisedException::class)
    fun deleteCampaign(campaignPathInfo: CampaignCacheEntry) {
        sdkInstance.logger.log { "deleteCampaign() : Deleting campaign: ${campaignPathInfo.campaignId}" }

        // Scheduled work is cancelled first, so cancellation happens even when the module cache
        // lookup below throws.
        cancelWorkByTag(
            context,
            CampaignWorkUtils.getWorkTag(sdkInstance, campaignPathInfo.campaignId)
        )

        val campaignId = campaignPathInfo.campaignId
        campaignStore.sdkInstance.logger.log { "removeCampaign() : module: $module, campaign: $campaignId" }
        val moduleCache = campaignStore.moduleCaches[module]
            ?: throw ModuleNotInitialisedException(5)
        moduleCache.sdkInstance.logger.log { "removeCampaign() : campaign: $campaignId" }
        // The campaign id is removed from every event's set, but the sets themselves stay in the
        // maps even when emptied.
        for (campaignIds in moduleCache.primaryEventCampaigns.values) {
            campaignIds.remove(campaignId)
        }
        for (campaignIds in moduleCache.secondaryEventCampaigns.values) {
            campaignIds.remove(campaignId)
        }
        // The in-memory removal happens before the database delete, so a failed delete leaves the
        // campaign gone from memory but still stored.
        moduleCache.campaignPaths.remove(campaignId)

        val localRepository = ComponentProvider.getCampaignCache(sdkInstance, context).localRepository
        val localSdkInstance = localRepository.sdkInstance
        try {
            localSdkInstance.logger.log { "deleteCampaignPath() : campaign: $campaignId" }
            val dbAdapter = localRepository.dataAccessor.dbAdapter
            // The campaign id is passed as a bound argument for the campaign_id = ? clause rather
            // than being concatenated into the SQL.
            val whereArgs = arrayOf(campaignId)
            val databaseManager = dbAdapter.databaseManager
            try {
                // Delete errors are logged by the static logger and swallowed; the outer catch
                // covers failures while reaching the database objects.
                databaseManager.databaseHelper.writableDatabase
                    .delete("TRIGGERED_CAMPAIGN_PATHS", "campaign_id = ?", whereArgs)
            } catch (t: Throwable) {
                Logger.print(1, t) { "delete() : " }
            }
        } catch (t: Throwable) {
            localSdkInstance.logger.log(1, t) { "deleteCampaignPath() : " }
        }
    }

    /**
     * evaluates the current triggering event
     */
    @Throws(ModuleNotInitialisedException::class)
    fun evaluateEventForPrimaryPaths(
        inputEvent: Event,
        triggerEvent: TriggerEvent
    ): LinkedHashMap<String, Event> {

        sdkInstance.logger.log { "evaluateEventForPrimaryPaths() : " }

        // Insertion-ordered result that maps each campaign id whose evaluation succeeded to the
        // input event that triggered it.
        val campaignWithTriggeredEvent = LinkedHashMap<String, Event>()

        val pathManager = CampaignPathManager(sdkInstance)

        val eventName = triggerEvent.eventName
        campaignStore.sdkInstance.logger.log {
            "getPrimaryEventCampaigns() : module: $module, event: $eventName"
        }
        val moduleCache = campaignStore.moduleCaches[module]
            ?: throw ModuleNotInitialisedException(5)
        // An event with no registered campaigns gives an empty set and so an empty result.
        val campaignIdSet = moduleCache.primaryEventCampaigns[eventName] ?: emptySet()

        sdkInstance.logger.log {
            "evaluateEventForPrimaryPaths() : Processing all primary event campaigns: $triggerEvent"
        }

        // A copy: an expired campaign is removed from the set while it is evaluated.
        for (campaignFromCache in campaignIdSet.toList()) {

            sdkInstance.logger.log {
                "evaluateEventForPrimaryPaths() : Processing campaign:  $campaignFromCache"
            }

            val campaignPath = campaignStore
                .getCampaignPath(module, campaignFromCache)

            if (null != campaignPath) {
                val campaignPaths = campaignPath.campaignPaths
                pathManager.sdkInstance.logger.log {
                    "markSatisfiedPrimaryTriggerEvents() : event: $triggerEvent"
                }
                var hasMatchedPrimaryEvent = false
                // Only root nodes are tested, so a primary event can mark only first-level primary
                // nodes; every matching root is marked, not just the first.
                for (node in campaignPaths) {
                    if (node.nodeType == NodeType.PRIMARY
                        && pathManager.conditionEvaluator.isEventMatching(
                            triggerEvent,
                            node.eventName,
                            node.conditionAttributes
                        )
                    ) {
                        pathManager.sdkInstance.logger.log { "markSatisfiedPrimaryTriggerEvents() : primary node matched" }
                        node.matched = true
                        hasMatchedPrimaryEvent = true
                    }
                }
                pathManager.sdkInstance.logger.log {
                    "markSatisfiedPrimaryTriggerEvents() : matched: $hasMatchedPrimaryEvent"
                }

                // Campaigns whose roots did not match this event are neither evaluated nor
                // persisted.
                if (hasMatchedPrimaryEvent) {
                    sdkInstance.logger.log {
                        "evaluateEventForPrimaryPaths() : Evaluating primary event for campaign: $campaignFromCache"
                    }
                    if (evaluateCampaign(campaignPathInfo = campaignPath, triggerPoint = TriggerPoint.EVENT_PERFORMED)) {
                        sdkInstance.logger.log {
                            "evaluateEventForPrimaryPaths() : Primary trigger event evaluation success."
                        }
                        // The value stored is the input Event, not the TriggerEvent used for
                        // matching.
                        campaignWithTriggeredEvent[campaignFromCache] = inputEvent
                    } else if (campaignStore.getCampaignPath(module, campaignFromCache) != null) {
                        // An expired campaign was deleted by the evaluation: nothing to re-schedule.
                        sdkInstance.logger.log {
                            "evaluateEventForPrimaryPaths() : Primary trigger event evaluation failed, scheduling campaign re-evaluation."
                        }
                        sdkInstance.logger.log {
                            "updateCampaignStateForPrimaryEvent() : campaign: $campaignFromCache"
                        }
                        val campaignRepository = ComponentProvider.getCampaignCache(sdkInstance, context)
                        val resetPathManager = CampaignPathManager(sdkInstance)
                        // Records when the primary step was met and by which event. That stored
                        // event is what processCampaignTrigger and the secondary path report on a
                        // later success.
                        campaignPath.nextAllowedExecutionTime = System.currentTimeMillis()
                        campaignPath.primaryTriggerEvent = inputEvent

                        sdkInstance.logger.log { "resetNonMatchingPrimaryEvents() : event: $triggerEvent" }
                        // Roots that do not match this event are cleared, so only the primary
                        // event that just occurred stays matched. With roots A and B and event A,
                        // B's flag becomes false.
                        for (node in campaignPaths) {
                            if (node.nodeType == NodeType.PRIMARY
                                && !resetPathManager.conditionEvaluator.isEventMatching(
                                    triggerEvent,
                                    node.eventName,
                                    node.conditionAttributes
                                )
                            ) {
                                sdkInstance.logger.log { "resetNonMatchingPrimaryEvents() : resetting primary node" }
                                node.matched = false
                            }
                        }
                        // The guard is needed because first() throws on an empty list; only the
                        // first root's children are passed on.
                        if (campaignPaths.isNotEmpty()) {
                            resetPathManager.resetNonMatchingPrimaryEvent(campaignPaths.first().nextNodes)
                        }

                        // Schedules a re-evaluation job when the path has a pending "has not executed" node
                        resetPathManager.sdkInstance.logger.log { "hasPendingSecondaryNode() : " }
                        // Searches every node, matched or not, for a HAS_NOT_EXECUTED condition.
                        // The first one found schedules a single job and ends the search; if none
                        // is found, nothing is scheduled.
                        if (campaignPaths.isNotEmpty()) {
                            val stack = Stack<CampaignPathNode>()
                            stack.addAll(campaignPaths)
                            while (true) {
                                if (stack.isEmpty()) {
                                    resetPathManager.sdkInstance.logger.log { "hasPendingSecondaryNode() : no pending node" }
                                    break
                                }
                                val node = stack.pop()
                                if (node.eventType == EventType.HAS_NOT_EXECUTED) {
                                    resetPathManager.sdkInstance.logger.log { "hasPendingSecondaryNode() : pending node found" }
                                    sdkInstance.logger.log { "updateCampaignStateForPrimaryEvent() : scheduling evaluation job" }
                                    val campaignId = campaignPath.campaignId
                                    // secondaryWaitTime is used as the initial delay, in
                                    // milliseconds.
                                    val delay = campaignPath.secondaryWaitTime
                                    sdkInstance.logger.log {
                                        "scheduleEvaluationJob() : campaign: $campaignId, delay: $delay"
                                    }
                                    // Scheduling errors are logged and swallowed, so the path is
                                    // still persisted below.
                                    try {
                                        sdkInstance.logger.log { "scheduleEvaluationJob() : scheduling job for campaign: $campaignId" }
                                        // The work carries the campaign id, the module name and
                                        // the instance id as input data. It is tagged with the
                                        // campaign's work tag, so deleteCampaign and
                                        // resetCampaignState can cancel it.
                                        val workRequest = OneTimeWorkRequest.Builder(CampaignEvaluationWorker::class.java)
                                            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                                            .addTag(CampaignWorkUtils.getWorkTag(sdkInstance, campaignId))
                                            .setInputData(
                                                Data.Builder()
                                                    .putString("campaign_id", campaignId)
                                                    .putString("campaign_module", module.toString())
                                                    .putString("moe_app_id", sdkInstance.instanceMeta.instanceId)
                                                    .build()
                                            )
                                            .build()
                                        // Unique work named by the campaign id with REPLACE means
                                        // a newer primary event restarts the wait instead of
                                        // queueing a second job for the same campaign.
                                        WorkManager.getInstance(context)
                                            .beginUniqueWork(campaignId, ExistingWorkPolicy.REPLACE, workRequest)
                                            .enqueue()
                                    } catch (t: Throwable) {
                                        sdkInstance.logger.log(1, t) { "scheduleEvaluationJob() : " }
                                    }
                                    break
                                }
                                stack.addAll(node.nextNodes)
                            }
                        } else {
                            resetPathManager.sdkInstance.logger.log { "hasPendingSecondaryNode() : no campaign path nodes" }
                        }
                        // Persists the cleared flags, the timestamp and the primary event whether
                        // or not a job was scheduled.
                        campaignRepository.updateCampaignPath(campaignPath)
                        sdkInstance.logger.log { "updateCampaignStateForPrimaryEvent() : completed" }
                    }
                }
            }
        }
        return campaignWithTriggeredEvent
    }

    /**
     * evaluates the current triggering event
     */
    @Throws(ModuleNotInitialisedException::class)
    fun evaluateEventForSecondaryPaths(
        triggerEvent: TriggerEvent
    ): LinkedHashMap<String, Event> {

        sdkInstance.logger.log { "evaluateEventForSecondaryPaths() : " }

        val campaignWithTriggeredEvent = LinkedHashMap<String, Event>()
        val pathManager = CampaignPathManager(sdkInstance)

        val eventName = triggerEvent.eventName
        campaignStore.sdkInstance.logger.log {
            "getSecondaryEventCampaigns() : module: $module, event: $eventName"
        }
        val moduleCache = campaignStore.moduleCaches[module]
            ?: throw ModuleNotInitialisedException(5)
        val campaignIdSet = moduleCache.secondaryEventCampaigns[eventName] ?: emptySet()

        // A copy: an expired campaign is removed from the set while it is evaluated.
        for (campaignFromCache in campaignIdSet.toList()) {

            sdkInstance.logger.log { "evaluateEventForSecondaryPaths() : campaign: $campaignFromCache" }

            val campaignPath = campaignStore.getCampaignPath(module, campaignFromCache)

            if (null != campaignPath) {
                val campaignPaths = campaignPath.campaignPaths
                pathManager.sdkInstance.logger.log {
                    "markSatisfiedSecondaryTriggerEvents() : event: $triggerEvent"
                }
                // Unlike the primary pass, this walks the whole graph. It descends through matched
                // primary nodes and through every secondary node, marking each unmatched secondary
                // node that matches the event. Example: root A is matched, and its child B and
                // grandchild C are both unmatched and both match the event; B and C are marked in
                // one pass.
                val hasMatchedSecondaryEvent = if (campaignPaths.isEmpty()) {
                    pathManager.sdkInstance.logger.log { "markSatisfiedSecondaryTriggerEvents() : no campaign path nodes" }
                    false
                } else {
                    val stack = Stack<CampaignPathNode>()
                    stack.addAll(campaignPaths)
                    var isMatched = false
                    while (stack.isNotEmpty()) {
                        val node = stack.pop()
                        val nextNodes = node.nextNodes
                        when (node.nodeType) {
                            NodeType.PRIMARY -> {
                                // An unmatched primary node hides its subtree, so secondary events
                                // that arrive before the primary one are not recorded.
                                if (!node.matched) {
                                    pathManager.sdkInstance.logger.log { "markSatisfiedSecondaryTriggerEvents() : primary node not matched" }
                                } else {
                                    stack.addAll(nextNodes)
                                    pathManager.sdkInstance.logger.log { "markSatisfiedSecondaryTriggerEvents() : primary node matched" }
                                }
                            }

                            NodeType.SECONDARY -> {
                                // Already matched nodes are not tested again. HAS_NOT_EXECUTED
                                // nodes are marked the same way, which makes evaluateCampaign drop
                                // that branch.
                                if (!node.matched
                                    && pathManager.conditionEvaluator.isEventMatching(
                                        triggerEvent,
                                        node.eventName,
                                        node.conditionAttributes
                                    )
                                ) {
                                    node.matched = true
                                    isMatched = true
                                    pathManager.sdkInstance.logger.log { "markSatisfiedSecondaryTriggerEvents() : secondary node matched" }
                                }
                                pathManager.sdkInstance.logger.log { "markSatisfiedSecondaryTriggerEvents() : processing next nodes" }
                                // Children are pushed whether or not this node matched, so deeper
                                // secondary nodes can be marked before their parent.
                                stack.addAll(nextNodes)
                            }

                            else -> {}
                        }
                    }
                    pathManager.sdkInstance.logger.log {
                        "markSatisfiedSecondaryTriggerEvents() : matched: $isMatched"
                    }
                    isMatched
                }

                // Campaigns with no newly marked node are neither evaluated nor persisted.
                if (hasMatchedSecondaryEvent) {
                    sdkInstance.logger.log { "evaluateEventForSecondaryPaths() : Evaluating secondary event for campaign: $campaignFromCache" }
                    if (evaluateCampaign(campaignPathInfo = campaignPath, triggerPoint = TriggerPoint.EVENT_PERFORMED)) {
                        sdkInstance.logger.log { "evaluateEventForSecondaryPaths() : Secondary trigger event evaluation success." }
                        // The reported event is the stored primary trigger event; a campaign
                        // without one succeeds but is left out of the result.
                        campaignPath.primaryTriggerEvent?.run {
                            campaignWithTriggeredEvent[campaignFromCache] = this
                        }
                    } else {
                        sdkInstance.logger.log { "evaluateEventForSecondaryPaths() : Secondary trigger event evaluation failed." }
                        // On failure the newly marked nodes are persisted, so they remain for
                        // later events that may complete the path.
                        ComponentProvider.getCampaignCache(sdkInstance, context)
                            .updateCampaignPath(campaignPath)
                    }
                }
            }
        }
        return campaignWithTriggeredEvent
    }

    /**
     * Resets the campaign's evaluation state and cancels its scheduled evaluation
     */
    fun resetCampaignState(campaignPathInfo: CampaignCacheEntry) {

        sdkInstance.logger.log { "resetCampaignState() : " }

        // Cancelling by tag removes any job that evaluateEventForPrimaryPaths scheduled for this
        // campaign.
        cancelWorkByTag(
            context,
            CampaignWorkUtils.getWorkTag(sdkInstance, campaignPathInfo.campaignId)
        )

        // Both fields are set to -1 in memory before the entry is persisted below.
        campaignPathInfo.nextAllowedExecutionTime = -1
        campaignPathInfo.evaluationState = -1

        CampaignPathManager(sdkInstance)
            .resetNonMatchingPrimaryEvent(campaignPathInfo.campaignPaths)

        // Persisting comes last, so the reset fields and the node flags are written in one update.
        ComponentProvider.getCampaignCache(sdkInstance, context)
            .updateCampaignPath(campaignPathInfo)

        sdkInstance.logger.log { "resetCampaignState() :  campaign: ${campaignPathInfo.campaignId} state reset" }
    }
}
