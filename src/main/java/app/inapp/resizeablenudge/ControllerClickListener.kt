package app.inapp.resizeablenudge

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.inapp.model.enums.DisplaySize
import app.model.BitmapDimension

/**
 * The size buttons of a resizeable nudge: type 0 (the maximise icon, shown while minimised)
 * animates it to fullscreen, type 1 (the minimise icon) back to its minimised size. The clicked
 * button is hidden and the other shown once the animation ends.
 */
internal class ControllerClickListener(
    private val builder: ResizeableNudgeBuilder,
    private val primaryContainer: RelativeLayout,
    private val mediaContainer: FrameLayout,
    private val mediaDimension: BitmapDimension,
    private val mediaView: View,
    private val showView: ImageView,
    private val hideView: ImageView,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val displaySize = if (type == 0) DisplaySize.FULLSCREEN else DisplaySize.MINIMISED
        builder.widgetBuilderMeta.sdkInstance.logger.log { "${builder.tag} onClick() : resizing to $displaySize" }
        val animator = builder.getResizeValueAnimator(primaryContainer, mediaContainer, mediaDimension, displaySize, mediaView)
        if (displaySize == DisplaySize.MINIMISED) {
            animator.addListener(ResizeAnimatorListener(builder, primaryContainer, showView, hideView, animator, mediaView))
        } else {
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    builder.onDisplaySizeChangeStart(DisplaySize.FULLSCREEN)
                }

                override fun onAnimationEnd(animation: Animator) {
                    showView.visibility = View.GONE
                    hideView.visibility = View.VISIBLE
                    animator.removeListener(this)
                    builder.onDisplaySizeChangeEnd(DisplaySize.FULLSCREEN)
                }
            })
        }
        builder.currentDisplaySize = displaySize
        animator.start()
    }
}
