package widget

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatDrawableManager

/**
 * The process-wide AppCompat drawable manager and its resource manager.
 */
class DrawableManager private constructor() {
    val resourceManager = ResourceManager()

    class ResourceManager {
        fun getDrawable(context: Context, resourceId: Int, failIfNotKnown: Boolean): Drawable? =
            AppCompatDrawableManager.get().getDrawable(context, resourceId)
    }

    companion object {
        private val instance by lazy { DrawableManager() }

        @JvmStatic
        fun get() = instance
    }
}
