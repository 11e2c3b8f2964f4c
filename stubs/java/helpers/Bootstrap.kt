// Stand-in for a plugin bootstrap, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package helpers

object Bootstrap {
    @Volatile
    var initialized = false
        private set

    @JvmStatic
    fun ensureInitialized() {
        initialized = true
    }
}
