package app.inapp.resizeablenudge

import android.animation.ValueAnimator
import android.view.View
import app.inapp.model.enums.DisplaySize
import app.model.BitmapDimension

/**
 * Resizes the video view between its minimised and fullscreen sizes as the resize animation runs.
 */
internal class MediaUpdateListener(
    private val displaySize: DisplaySize,
    private val builder: ResizeableNudgeBuilder,
    private val mediaView: View,
    private val minimisedDimension: BitmapDimension,
    private val fullscreenDimension: BitmapDimension
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        when (displaySize) {
            DisplaySize.FULLSCREEN -> builder.animateViewDimension(mediaView, minimisedDimension, fullscreenDimension, fraction)
            DisplaySize.MINIMISED -> builder.animateViewDimension(mediaView, fullscreenDimension, minimisedDimension, fraction)
        }
    }
}
