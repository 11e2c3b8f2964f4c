// Stand-ins for small outside-library helpers (fragments): EmojiCompat's font request lookup, a
// camera logger and a data-sync switch.
package support

import android.content.Context
import android.util.Log
import emoji.FontRequest

object FontRequestFactory {
    /** No downloadable-font provider on this host. */
    fun getFontRequest(context: Context): FontRequest? = null
}

object CameraLogger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}

/** Whether the data sync of the fragment that reads it is switched on. */
object SdkConfig {
    @JvmField
    @Volatile
    var enabled = true
}
