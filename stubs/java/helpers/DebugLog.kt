// Stand-in for CameraX's Logger (an outside fragment): debug lines go to android.util.Log.
package helpers

import android.util.Log

object DebugLog {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
