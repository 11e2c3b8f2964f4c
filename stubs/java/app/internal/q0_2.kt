// Stand-in for CameraX's Logger (obfuscated name; CameraX is not served here).
package app.internal

import android.util.Log

object q0_2 {
    /** Debug log. */
    @JvmStatic
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }
}
