// Stand-in for Lottie's Logger (Lottie is not in the build): warnings go to the Android log.
package app.logging

import android.util.Log

object AnimationLogger {
    @JvmStatic
    fun trace() {}

    @JvmStatic
    fun warn(message: String) {
        Log.w("LOTTIE", message)
    }
}
