// Stand-in for a media library logger, a fragment of an outside library that the project's StringHelpers holds.
package mediautil

import android.util.Log

object MediaLog {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }
}
