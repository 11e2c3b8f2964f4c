/*
 * Creates a boolean key from the name, then sets the value under it in preferences reached through
 * the store context's dispatcher.
 */
package attributes

import app.internal.BooleanKeyFactory
import app.internal.ContextSwitch

suspend fun SetBooleanAttribute(name: String, store: AttributeStore, value: Boolean) {
    val key = BooleanKeyFactory.create(name)
    val dispatcher = AttributeDispatcher.dispatcherFor(store.context)
    ContextSwitch.switchTo<Unit>(dispatcher) { preferences ->
        preferences[key] = value
    }
}
