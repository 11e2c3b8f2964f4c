package push

import org.json.JSONObject

/**
 * Push part of the remote config, built with a kind constant; it also tells interactive events
 * from those marked NON_INTERACTIVE.
 */
class PushConfig(val kind: Int = 0) {

    fun isInteractiveEvent(eventJson: String): Boolean = try {
        !JSONObject(JSONObject(eventJson).optString("EVENT_ATTRS", "{}")).optBoolean("NON_INTERACTIVE", false)
    } catch (t: Throwable) {
        true
    }
}
