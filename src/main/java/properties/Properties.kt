package properties

/**
 * The attributes of a tracked event, by name, in the order they were added.
 */
class Properties(val kind: Int, var isGeneralEvent: Boolean) {
    val attributes: MutableMap<String, Any?> = LinkedHashMap()

    /** False when the attributes are only to be kept, not tracked. */
    var isEnabled = true

    /** The value comes first, as the callers pass it. */
    fun addAttribute(value: Any?, key: String): Properties {
        attributes[key] = value
        return this
    }
}
