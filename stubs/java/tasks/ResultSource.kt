// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package tasks

class ResultSource {
    @JvmField
    var error: Exception? = null

    fun trySetError(e: Exception): Boolean {
        if (error != null) return false
        error = e
        return true
    }
}
