package keys

/**
 * A typed key of the attribute store.
 */
data class AttributeKey<T>(val name: String)
