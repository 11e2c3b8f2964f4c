package app.helper

import app.model.SdkInstanceContext
import app.trigger.model.CampaignCacheEntry
import app.trigger.model.TriggerEvent
import evaluation.ConditionEvaluator
import org.json.JSONObject

/**
 * Checks on a campaign's trigger path: whether the wait for the secondary condition is over, and
 * whether a tracked event matches a node's event name and attribute condition.
 */
internal class TriggerPathHelper(private val sdkInstance: SdkInstanceContext, private val kind: Int) {

    /**
     * True when a primary event was recorded (lastShownTime != -1) and the secondary wait
     * (updatedTime, ms) plus the scheduling slack has passed since it.
     */
    fun hasSecondaryPathExpired(campaignPathInfo: CampaignCacheEntry): Boolean {
        val primaryEventTime = campaignPathInfo.lastShownTime
        val expired = primaryEventTime != -1L &&
            primaryEventTime + campaignPathInfo.updatedTime + SCHEDULING_SLACK_MS < System.currentTimeMillis()
        sdkInstance.logger.log { "TriggerEvaluator_1.3.2_TriggerPathHelper hasSecondaryPathExpired() : $expired" }
        return expired
    }

    /**
     * The event matches when its name is [eventName] and its attributes satisfy the filter group
     * [attributes] ("filter_operator" and "filters" of {name, operator, value, data_type}), as the
     * typed condition evaluation compares them.
     */
    fun isEventMatching(event: TriggerEvent, eventName: String, attributes: JSONObject?): Boolean {
        if (event.eventName != eventName) return false
        if (attributes == null || attributes.length() == 0) return true
        return ConditionEvaluator(attributes, event.attributes).evaluate()
    }

    private companion object {
        /** A scheduled evaluation runs after the wait period, a little late at best. */
        const val SCHEDULING_SLACK_MS = 60_000L
    }
}
