package app.properties

import org.json.JSONObject

/**
 * The attributes of a tracked event, in the order added; [arrayAttributes] keeps array values
 * apart. [kind] is the holder's initial capacity hint.
 */
class CacheHolder(val kind: Int, var isEnabled: Boolean) {

    val attributes: MutableMap<String, Any?> = LinkedHashMap(kind)

    val arrayAttributes: MutableMap<String, Any?> = LinkedHashMap()

    /** Stores [value] under [key], replacing an earlier value of the same key. */
    fun addAttribute(value: Any?, key: String): CacheHolder {
        attributes[key] = value
        return this
    }

    /** The attributes and array attributes as one JSON object. */
    fun toJson(): JSONObject {
        val json = JSONObject()
        for ((key, value) in attributes) json.put(key, value)
        for ((key, value) in arrayAttributes) json.put(key, value)
        return json
    }

    override fun toString(): String = "CacheHolder(attributes=$attributes, arrayAttributes=$arrayAttributes)"
}
