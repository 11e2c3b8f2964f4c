package animations

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Animates [view]'s height from [startHeight] to [targetHeight].
 */
class ResizeAnimation(
    private val view: View,
    private val targetHeight: Int,
    private val startHeight: Int,
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        view.layoutParams.height = (startHeight + (targetHeight - startHeight) * interpolatedTime).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}
