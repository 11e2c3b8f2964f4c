package app.helper

import app.model.SdkInstanceContext
import app.trigger.model.CampaignCacheEntry
import app.trigger.model.TriggerEvent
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
     * The event matches when its name is [eventName] and every filter of [attributes] (a
     * "filters" array of name/value pairs, or plain keys) holds for the event's attributes.
     */
    fun isEventMatching(event: TriggerEvent, eventName: String, attributes: JSONObject?): Boolean {
        if (event.eventName != eventName) return false
        if (attributes == null || attributes.length() == 0) return true
        val filters = attributes.optJSONArray("filters")
        if (filters == null) {
            for (key in attributes.keys()) {
                if (!valueMatches(event.attributes.opt(key), attributes.opt(key))) return false
            }
            return true
        }
        val results = (0 until filters.length()).map { i ->
            val filter = filters.getJSONObject(i)
            valueMatches(event.attributes.opt(filter.optString("name")), filter.opt("value"))
        }
        return if (attributes.optString("filter_operator") == "or") results.any { it } else results.all { it }
    }

    private fun valueMatches(actual: Any?, expected: Any?): Boolean {
        if (actual == null || actual == JSONObject.NULL) return false
        if (expected is org.json.JSONArray) {
            return (0 until expected.length()).any { valueMatches(actual, expected.opt(it)) }
        }
        if (actual is Number && expected is Number) return actual.toDouble() == expected.toDouble()
        return actual.toString().equals(expected.toString(), ignoreCase = true)
    }

    private companion object {
        /** A scheduled evaluation runs after the wait period, a little late at best. */
        const val SCHEDULING_SLACK_MS = 60_000L
    }
}
