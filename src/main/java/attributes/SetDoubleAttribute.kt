/*
 * Wraps the name in a Double-typed AttributeKey and sets the value under it, switching to the
 * store context's dispatcher.
 */
package attributes

import keys.AttributeKey
import app.internal.ContextSwitch

suspend fun SetDoubleAttribute(name: String, store: AttributeStore, value: Double) {
    val key = AttributeKey<Double>(name)
    val dispatcher = AttributeDispatcher.dispatcherFor(store.context)
    ContextSwitch.switchTo(dispatcher) { preferences -> preferences[key] = value }
}
