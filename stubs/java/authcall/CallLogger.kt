// Stand-in for a Google Play services internal (obfuscated or not served): only what the project calls.
package authcall

class CallLogger(private val tag: String) {
    fun error(message: String) {
        android.util.Log.e(tag, message)
    }

    companion object {
        @JvmField
        val DEFAULT = CallLogger("GoogleAuthUtil")
    }
}
