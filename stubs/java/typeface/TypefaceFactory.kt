// Stand-in for TypefaceCompat's implementation (an outside library's fragment): makes a typeface
// from the first font file.
package typeface

import android.content.Context
import android.graphics.Typeface
import fontprovider.FontResult
import java.io.File

class TypefaceFactory {
    fun createFromFontInfo(context: Context, fonts: Array<FontResult>, style: Int): Typeface? {
        val path = fonts.firstOrNull()?.uri?.path ?: return null
        return try {
            Typeface.createFromFile(File(path))
        } catch (t: Throwable) {
            null
        }
    }

    companion object {
        @JvmField val impl = TypefaceFactory()
    }
}
