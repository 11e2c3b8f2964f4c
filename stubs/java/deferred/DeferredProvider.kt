// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package deferred

fun interface DeferredProvider {
    fun whenReady(action: callbacks.TaggedAction)
}
