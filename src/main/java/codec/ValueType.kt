package codec

/**
 * Type ids written in front of encrypted preference values.
 */
enum class ValueType(val id: Int) {
    STRING(0),
    STRING_SET(1),
    INT(2),
    LONG(3),
    FLOAT(4),
    BOOLEAN(5);

    companion object {
        val map: Map<Int, ValueType> = values().associateBy { it.id }
    }
}
