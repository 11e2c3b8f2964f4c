// Stand-in for CameraX Logger, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package camerax

import android.util.Log

object CameraLog {
    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
