// Stand-in for CameraX's Logger (an outside fragment): writes to logcat.
package helpers

import android.util.Log

object LogHelper {
    @JvmStatic
    fun logError(tag: String, message: String) {
        Log.e(tag, message)
    }
}
