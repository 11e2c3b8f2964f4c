// Stand-in for EmojiCompat's font-request metadata loader (an outside library's fragment): the
// waiting callback, the font lookup and its clean-up.
package emoji

import android.content.Context
import app.internal.LoadCallback
import fontprovider.FontResult

class FontLoader(@JvmField val context: Context, private val lookup: () -> FontResult) {
    @JvmField val lock = Any()
    @JvmField var callback: LoadCallback? = null

    fun retrieveFontInfo(): FontResult = lookup()

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }
}
