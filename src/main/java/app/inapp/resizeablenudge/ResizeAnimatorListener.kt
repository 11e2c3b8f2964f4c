/*
 * Follows one run of the resize animator set toward the minimised size. At start it re-applies
 * gravity from the configured nudge position to the primary container and reports that the size
 * change has begun. At end it swaps the controller buttons, detaches itself and reports the change
 * as finished, then centres the media view.
 */
package app.inapp.resizeablenudge

import android.animation.Animator
import android.animation.AnimatorSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.inapp.model.enums.DisplaySize
import app.inapp.util.InAppViewUtils

internal class ResizeAnimatorListener(
    val builder: ResizeableNudgeBuilder,
    private val primaryContainer: RelativeLayout,
    private val minimiseButton: ImageView,
    private val fullscreenButton: ImageView,
    private val resizeAnimator: AnimatorSet,
    private val mediaView: View
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }

    override fun onAnimationStart(animation: Animator) {
        val layoutParams = primaryContainer.layoutParams as FrameLayout.LayoutParams
        InAppViewUtils.setGravityForPosition(
            sdkInstance = builder.widgetBuilderMeta.sdkInstance,
            layoutParams = layoutParams,
            inAppPosition = builder.widgetBuilderMeta.nudgeConfig.position
        )
        builder.onDisplaySizeChangeStart(DisplaySize.MINIMISED)
    }

    override fun onAnimationEnd(animation: Animator) {
        minimiseButton.visibility = View.GONE
        fullscreenButton.visibility = View.VISIBLE
        // Removing itself here stops a later run of the same AnimatorSet from repeating these
        // minimised-only steps.
        resizeAnimator.removeListener(this)
        builder.onDisplaySizeChangeEnd(DisplaySize.MINIMISED)
        // The cast needs FrameLayout params on the media view and throws ClassCastException
        // otherwise; the same holds for the primary container at start.
        val layoutParams = mediaView.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        mediaView.layoutParams = layoutParams
    }

    override fun onAnimationCancel(animation: Animator) {
        // no-op
    }
}
