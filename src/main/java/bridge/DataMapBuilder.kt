package bridge

/**
 * Builds the key-value data of an event handed to observers. [put] takes the value first and the
 * key second.
 */
class DataMapBuilder {
    val data: MutableMap<String, Any?> = LinkedHashMap()

    fun put(value: Any?, key: String) {
        data[key] = value
    }
}
