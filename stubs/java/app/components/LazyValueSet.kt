// Stand-in for a Firebase components internal (outside code, no served jar): only what the project calls.
package app.components

import app.background.ComponentProvider

class LazyValueSet {
    @JvmField
    var values: MutableSet<Any?>? = null

    @JvmField
    val providers: MutableSet<ComponentProvider> = HashSet()
}
