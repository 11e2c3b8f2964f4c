package co.belrabex.hyperkyc.utils.extensions

import org.json.JSONArray
import org.json.JSONObject

/**
 * The value at a dot-separated [path] (e.g. "details.statements") of this JSON object text, as
 * JSON text (or the plain value); null when the text or a step of the path is missing.
 */
fun String?.extractJsonValue(path: String): String? {
    var value: Any? = runCatching { JSONObject(this ?: return null) }.getOrNull() ?: return null
    for (key in path.split('.')) {
        value = (value as? JSONObject)?.opt(key) ?: return null
    }
    return value.toString()
}

/** This object as a map, nested objects and arrays as maps and lists. */
fun JSONObject.toMap(): Map<String, Any?> =
    keys().asSequence().associateWith { fromJson(get(it)) }

private fun fromJson(value: Any?): Any? = when (value) {
    is JSONObject -> value.toMap()
    is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
    JSONObject.NULL -> null
    else -> value
}
