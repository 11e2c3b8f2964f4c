package app.handlers

import android.content.Context
import app.core.DeliveryReporter
import app.campaign.Campaign
import app.inapp.model.enums.EvaluationReason
import app.inapp.model.CampaignPayload
import app.inapp.model.CampaignStats
import app.inapp.model.InAppStats
import app.logmessages.MixedLogSupplier
import app.message.logs.FlagStateLog
import app.message.logs.MultiArgLogSupplier
import app.model.SdkInstanceContext
import com.moengage.inapp.model.CampaignContext
import org.json.JSONArray
import org.json.JSONObject
import sdk.utils.currentISOTime
import sdk.utils.currentSeconds
import sdk.utils.generateUniqueId

/**
 * Collects the delivery and evaluation stats of in-app campaigns.
 *
 * Stats are kept in an in-memory map keyed by formatted campaign id, each as
 * `{reason: [timestamps]}`, and [flushStats] writes them to storage. Recording is gated by the
 * stats enable flag of the configuration.
 */
class DeliveryLogger(val sdkInstance: SdkInstanceContext) {

    /** In-memory accumulator: formattedCampaignId -> CampaignStats. */
    val campaignIdStats: HashMap<String, CampaignStats> = hashMapOf()

    /** Guards updates of [campaignIdStats] in [recordStat]. */
    val lock = Any()

    /**
     * Logs a failure [reason] with the current time for every campaign in [campaignList] that has
     * a campaign context. Returns early when stats are disabled in configuration.
     */
    fun logEvaluationFailures(reason: String, campaignList: List<Campaign>) {
        // Returns before reading the clock when stats are off. recordStat checks the flag again
        // under the lock.
        if (!isStatsEnabled()) return

        // One timestamp is shared by every campaign in this call.
        val time = currentISOTime()

        // A campaign without a context is skipped and the rest are still recorded.
        campaignList.forEach { campaign ->
            val campaignContext = campaign.campaignMeta.campaignContext ?: return@forEach
            recordStat(reason = reason, timestamp = time, campaignContext = campaignContext)
        }
    }

    /**
     * Whether stats collection is currently enabled in configuration; the state is logged.
     */
    fun isStatsEnabled(): Boolean {
        // The flag is read from configuration on every call, so a change applies to the next
        // record or flush.
        val state = sdkInstance.config.inAppConfig.isEnabled
        sdkInstance.logger.log(message = FlagStateLog(this, state, 5))
        return state
    }

    /**
     * Logs the evaluation-stage failure [statusCode] with the current time for each of
     * [campaigns].
     *
     * Stops as soon as either the status maps to no reason in
     * [Payload.evaluationFailureReasons] or a campaign is missing a context.
     */
    fun logPriorityFailures(
        campaigns: ArrayList<Campaign>,
        statusCode: EvaluationReason
    ) {
        sdkInstance.logger.log(message = DeliveryLoggerLambda(this, 0))
        campaigns.forEach { campaign ->
            sdkInstance.logger.log(message = CampaignFailureLogLambda(this, campaign, statusCode, 0))
            // return inside the inline forEach leaves the whole function. An unmapped status
            // therefore records nothing, because it fails on the first campaign.
            val reason = Payload.evaluationFailureReasons[statusCode] ?: run {
                sdkInstance.logger.log(message = DeliveryLoggerLambda(this, 2))
                return
            }

            // A missing context stops the loop. Earlier campaigns keep their stats and later ones
            // are not recorded.
            val campaignContext = campaign.campaignMeta.campaignContext ?: run {
                sdkInstance.logger.log(message = DeliveryLoggerLambda(this, 1))
                return
            }

            logWithCurrentTime(this, campaignContext, reason)
        }
    }

    /**
     * Records the reason that [Payload.payloadFailureReasons] maps [statusCode] to for
     * [campaign] with the current time and reports it. Does nothing when no reason is mapped.
     */
    fun logCampaignStatus(
        campaign: CampaignPayload,
        statusCode: EvaluationReason
    ) {
        sdkInstance.logger.log(message = MultiArgLogSupplier(this, campaign, statusCode, 9))

        // With no mapped reason, nothing is recorded or reported.
        val reason = Payload.payloadFailureReasons[statusCode] ?: return
        logWithCurrentTime(this, campaign.campaignContext, reason)
        // The report is sent even when stats are disabled, because only recordStat checks the
        // flag.
        DeliveryReporter.reportFailure(sdkInstance, reason, campaign.campaignId)
    }

    /**
     * Variant of [logCampaignStatus] for a [Campaign], logged as a priority-stage failure.
     *
     * Resolves the reason through [Payload.priorityFailureReasons] and does nothing when the
     * campaign has no context.
     */
    fun logCampaignStatusForContext(
        campaign: Campaign,
        statusCode: EvaluationReason
    ) {
        sdkInstance.logger.log(message = CampaignFailureLogLambda(this, campaign, statusCode, 1))

        // The reason is checked before the context, and either one missing returns before any
        // report.
        val reason = Payload.priorityFailureReasons[statusCode] ?: return

        val campaignMeta = campaign.campaignMeta
        val campaignContext = campaignMeta.campaignContext ?: return
        logWithCurrentTime(this, campaignContext, reason)
        // As in logCampaignStatus, reporting does not depend on the stats flag.
        DeliveryReporter.reportFailure(sdkInstance, reason, campaignMeta.campaignId)
    }

    /**
     * Records an arbitrary [reason] with the current time against the payload's own campaign
     * context and reports it.
     */
    fun logCampaignReason(campaignPayload: CampaignPayload, reason: String) {
        sdkInstance.logger.log(message = MultiArgLogSupplier(11, this, campaignPayload, reason))
        logWithCurrentTime(this, campaignPayload.campaignContext, reason)
        DeliveryReporter.reportFailure(sdkInstance, reason, campaignPayload.campaignId)
    }

    /**
     * Records an arbitrary [reason] with an externally supplied [timestamp] string and reports
     * it. Does nothing when the campaign has no context.
     */
    fun logCampaignTimestamp(
        campaign: Campaign,
        reason: String,
        timestamp: String
    ) {
        sdkInstance.logger.log(message = MultiArgLogSupplier(10, this, campaign, reason))

        val campaignContext = campaign.campaignMeta.campaignContext ?: return
        // The caller's timestamp is stored as given, without being parsed.
        recordStat(reason, timestamp, campaignContext)
        DeliveryReporter.reportFailure(sdkInstance, reason, campaign.campaignMeta.campaignId)
    }

    /**
     * Records [reason] with [timestamp] against [campaignContext] when stats are enabled.
     *
     * Appends to the existing per-reason list or creates a new one, under [lock].
     */
    fun recordStat(reason: String, timestamp: String, campaignContext: CampaignContext) {
        // The flag is checked inside the lock, so a record that starts while stats are enabled
        // completes as one step.
        synchronized(lock) {
            if (!isStatsEnabled()) return
            // The formatted id is the map key, so contexts with the same formatted id share one
            // entry.
            val campaignStats = campaignIdStats[campaignContext.getFormattedCampaignId()]

            if (campaignStats == null) {
                // No stats for the campaign -> create one and store
                val stats = CampaignStats()
                // Duplicates are appended, not merged. Recording A at t1, A at t2 and B at t3
                // gives {A: [t1, t2], B: [t3]}.
                stats.reasons[reason] = mutableListOf(timestamp)
                campaignIdStats[campaignContext.getFormattedCampaignId()] = stats
            } else {
                // Campaign has stats -> add the timestamp to the reason's list or create it
                val timings = campaignStats.reasons[reason]
                if (timings == null) {
                    campaignStats.reasons[reason] = arrayListOf<String>().apply { add(timestamp) }
                } else {
                    timings.add(timestamp)
                }
            }
        }
    }

    /**
     * Writes the collected stats to storage and clears the in-memory map.
     *
     * Does nothing when there are no stats; when stats are disabled the collected stats are
     * dropped. Any throwable is caught and logged as an error.
     */
    fun flushStats(context: Context) {
        try {
            val enabled = isStatsEnabled()
            if (!enabled) {
                // Stats upload is disabled -> drop what was collected.
                sdkInstance.logger.log(message = DeliveryLoggerLambda(this, 3))
                // When stats are off, collected entries are dropped rather than kept for a later
                // flush.
                synchronized(lock) { campaignIdStats.clear() }
                return
            }

            val formattedStats = JSONObject()
            synchronized(lock) {
                // An empty map writes nothing to storage.
                if (campaignIdStats.isEmpty()) {
                    sdkInstance.logger.log(message = DeliveryLoggerLambda(this, 4))
                    return
                }

                // Each entry becomes campaignId -> {reason: [timestamps]}, for example {"c1": {"A":
                // ["t1", "t2"]}}.
                campaignIdStats.forEach { (campaignId, stats) ->
                    formattedStats.put(campaignId, statsToJson(stats))
                }

                sdkInstance.logger.log(message = MixedLogSupplier(18, this, formattedStats))

                // Nothing to store.
                if (formattedStats.length() == 0) return

                // The map is cleared before the write, so if the write throws, the collected stats
                // are gone and the catch only logs.
                campaignIdStats.clear()
            }
            // Each stored record is stamped with the current epoch seconds and a newly generated
            // unique id.
            InAppManagerProvider.getRepository(
                sdkInstance,
                context
            ).writeStats(
                InAppStats(
                    -1L,
                    currentSeconds(),
                    generateUniqueId(),
                    formattedStats
                )
            )
        } catch (throwable: Throwable) {
            // Catching Throwable means flushStats never propagates a failure to its caller.
            sdkInstance.logger.log(1, throwable, message = DeliveryLoggerLambda(this, 5))
        }
    }

    /**
     * Static helpers that hold no state of their own.
     */
    companion object {

        /** Serializes a [CampaignStats] map into a JSON object of `reason -> [timestamp, ...]`. */
        @JvmStatic
        fun statsToJson(stats: CampaignStats): JSONObject {
            // A stats object with no reasons serializes to {}.
            val json = JSONObject()
            stats.reasons.forEach { (key, value) ->
                val array = JSONArray()
                value.forEach { timestamp -> array.put(timestamp) }
                json.put(key, array)
            }
            return json
        }

        /**
         * Records a delivery failure for campaigns that could not be evaluated because no
         * activity is in the foreground.
         */
        @JvmStatic
        fun reportMissingActivity(campaigns: List<Campaign>, sdkInstance: SdkInstanceContext) {
            sdkInstance.logger.log(1, message = DeliveryLogMessage.deliveryFailureNoActivityLog)
            InAppManagerProvider.getDeliveryLogger(sdkInstance).logEvaluationFailures("DLV_ACTIVITY_NULL", campaigns)
        }

        /** Records [reason] against [campaignContext] with the current formatted time. */
        @JvmStatic
        fun logWithCurrentTime(
            logger: DeliveryLogger,
            campaignContext: CampaignContext,
            reason: String
        ) {
            // The time is taken at the moment of this call, so each call gets its own timestamp.
            logger.recordStat(reason, currentISOTime(), campaignContext)
        }
    }
}
