// Stand-in for Firebase's Deferred.DeferredHandler (an outside fragment).
package inject

interface ProviderHandler {
    fun onResult(singleResult: ComponentProvider)
}
