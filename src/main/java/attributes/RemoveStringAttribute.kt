package attributes

suspend fun RemoveStringAttribute(store: AttributeStore, name: String, value: String) {
    // Removes the named string from the store's preferences; the value is not written.
    AttributeDispatcher.dispatcherFor(store.context).preferences.edit().remove(name).apply()
}
