// Stand-in for Lottie's Logger.warning.
package app.animation.util

import android.util.Log

object WarningLogger {
    @JvmStatic
    fun warning(message: String, throwable: Throwable?) {
        Log.w("LOTTIE", message, throwable)
    }
}
