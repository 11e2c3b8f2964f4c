package app.utils

import org.json.JSONObject

/**
 * Builds the JSON form of a tracked event: its name and attributes.
 */
object StringUtilsHelper {
    fun build(name: String, attributes: JSONObject): JSONObject =
        JSONObject().put("EVENT_ACTION", name).put("EVENT_ATTRS", attributes.toString())
}
