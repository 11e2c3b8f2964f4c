// Stand-in for CameraX's TransformUtils.NORMALIZED_RECT (an outside fragment).
package geometry

import android.graphics.RectF

object RectUtils {
    @JvmField val normalizedRect = RectF(-1f, -1f, 1f, 1f)
}
