// Stand-in for ExoPlayer Assertions and Log, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package mediautil

import android.util.Log

object MediaSupport {
    @JvmStatic
    fun checkArgument(message: String, expression: Boolean) {
        if (!expression) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
