package app.trigger.model

import app.model.Event

/**
 * A campaign's trigger path with its evaluation state, as kept in the module cache and stored in
 * TRIGGERED_CAMPAIGN_PATHS. lastShownTime is the time of the primary event (-1 when none),
 * updatedTime the wait for the secondary condition in ms, priority the scheduled job's id and
 * event the primary event that started the path; the evaluator reads them under its own names.
 */
internal class CampaignCacheEntry(
    val module: CampaignModule,
    val campaignId: String,
    var lastShownTime: Long,
    val triggeredPath: Set<CampaignPathNode>,
    val expiryTime: Long,
    val updatedTime: Long,
    var priority: Int,
    var event: Event?
) {
    val campaignPaths: Set<CampaignPathNode> get() = triggeredPath
    val eventNodes: Set<CampaignPathNode> get() = triggeredPath
    val waitPeriod: Long get() = updatedTime
    val secondaryWaitTime: Long get() = updatedTime
    var nextAllowedExecutionTime: Long
        get() = lastShownTime
        set(value) {
            lastShownTime = value
        }
    var evaluationState: Int
        get() = priority
        set(value) {
            priority = value
        }
    var primaryTriggerEvent: Event?
        get() = event
        set(value) {
            event = value
        }

    override fun toString(): String =
        "CampaignCacheEntry(module=$module, campaignId='$campaignId', lastShownTime=$lastShownTime, " +
            "triggeredPath=$triggeredPath, expiryTime=$expiryTime, updatedTime=$updatedTime, " +
            "priority=$priority, event=$event)"
}
