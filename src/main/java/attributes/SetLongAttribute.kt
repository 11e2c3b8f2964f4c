/*
 * Wraps the name in a Long-typed AttributeKey and sets the value under it, switching to the store
 * context's dispatcher.
 */
package attributes

import keys.AttributeKey
import app.internal.ContextSwitch

suspend fun SetLongAttribute(name: String, store: AttributeStore, value: Long) {
    val key = AttributeKey<Long>(name)
    val dispatcher = AttributeDispatcher.dispatcherFor(store.context)
    ContextSwitch.switchTo(dispatcher) { preferences -> preferences[key] = value }
}
