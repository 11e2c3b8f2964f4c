// Stand-in for a plugin failure reporter, a fragment of an outside library that the project's StringHelpers holds.
package app.bridge2

import android.util.Log

object FailureUtils {
    @JvmStatic
    fun failure(error: Throwable) {
        Log.e("FailureUtils", error.message ?: "failure", error)
    }
}
