package attributes

suspend fun RemoveStringAttribute(store: AttributeStore, name: String, value: String) {
    // Makes the same writeString call as SetStringAttribute, passing name and value.
    store.writeString(name, value)
}
