package events

import org.json.JSONArray
import org.json.JSONObject

/** Event attribute helpers for the Flutter side. */
object EventUtils {
    /** The attributes as a map of plain values: nested objects become maps and arrays lists. */
    fun transformAttributes(attributes: JSONObject): Map<String, Any?> {
        val result = HashMap<String, Any?>()
        for (key in attributes.keys()) result[key] = plain(attributes.opt(key))
        return result
    }

    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> transformAttributes(value)
        is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
        JSONObject.NULL -> null
        else -> value
    }
}
