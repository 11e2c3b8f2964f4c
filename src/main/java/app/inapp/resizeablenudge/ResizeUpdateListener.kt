package app.inapp.resizeablenudge

import android.animation.ValueAnimator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.inapp.model.enums.DisplaySize
import app.model.BitmapDimension

/**
 * Resizes the nudge's container and media container from startDimension to endDimension as the
 * resize animation runs.
 */
internal class ResizeUpdateListener(
    private val builder: ResizeableNudgeBuilder,
    private val primaryContainerLayout: RelativeLayout,
    private val mediaContainer: FrameLayout,
    private val startDimension: BitmapDimension,
    private val endDimension: BitmapDimension,
    private val displaySize: DisplaySize
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        val logger = builder.widgetBuilderMeta.sdkInstance.logger
        logger.log(message = FractionLogLambda(builder, fraction, displaySize, 0))
        val currentWidth = (startDimension.width + (endDimension.width - startDimension.width) * fraction).toInt()
        val currentHeight = (startDimension.height + (endDimension.height - startDimension.height) * fraction).toInt()
        logger.log(message = DimensionLogLambda(builder, currentWidth, currentHeight, 0))
        primaryContainerLayout.layoutParams = primaryContainerLayout.layoutParams.apply {
            width = currentWidth
            height = currentHeight
        }
        mediaContainer.layoutParams = mediaContainer.layoutParams.apply {
            width = currentWidth
            height = currentHeight
        }
        logger.log(message = FractionLogLambda(builder, fraction, displaySize, 1))
    }
}
