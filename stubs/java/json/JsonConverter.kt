// Stand-in for an outside library's attribute-to-JSON converter (fragment): a copy of the JSON object given.
package json

import org.json.JSONObject

object JsonConverter {
    @JvmStatic
    fun toJson(value: Any?): JSONObject = if (value is JSONObject) JSONObject(value.toString()) else JSONObject()
}
