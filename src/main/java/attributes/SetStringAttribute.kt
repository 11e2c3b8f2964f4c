/*
 * Sets a string attribute through the store's writeString, as AddStringAttribute does.
 */
package attributes

suspend fun SetStringAttribute(store: AttributeStore, name: String, value: String) {
    store.writeString(name, value)
}
