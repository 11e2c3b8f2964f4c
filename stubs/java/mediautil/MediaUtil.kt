// Stand-in for ExoPlayer's Util (outside code, no served jar here): only what the project calls.
package mediautil

import android.os.Build

object MediaUtil {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun trackTypeName(trackType: Int): String = when (trackType) {
        -1 -> "unknown"
        1 -> "audio"
        2 -> "video"
        3 -> "text"
        else -> "?"
    }
}
