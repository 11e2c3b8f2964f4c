package fonts

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

/**
 * Loads a font resource for a styled attribute; a cached-only request gives null.
 */
object FontLoader {
    fun loadFont(
        context: Context,
        resourceId: Int,
        value: TypedValue,
        style: Int,
        callback: ResourcesCompat.FontCallback?,
        isRequestFromLayoutInflator: Boolean,
        isCachedOnly: Boolean
    ): Typeface? = if (isCachedOnly) null else ResourcesCompat.getFont(context, resourceId)
}
