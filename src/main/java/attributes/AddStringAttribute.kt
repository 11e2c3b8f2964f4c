/*
 * Writes a named string attribute through the store's writeString.
 */
package attributes

suspend fun AddStringAttribute(store: AttributeStore, name: String, value: String) {
    store.writeString(name, value)
}
