/*
 * Base for nudges whose media switches between a minimised and a fullscreen size. setupControllers
 * creates two overlapping resize buttons, gives each a ControllerClickListener and shows the one
 * that matches the starting size. getResizeValueAnimator builds an unstarted animation that
 * carries start and target sizes for the primary container and the media view to per-frame update
 * listeners. onDisplaySizeChangeStart and onDisplaySizeChangeEnd show or hide the optional image
 * held in minimisedViewHolder around a resize, and the remaining methods are helpers for building,
 * revealing and sizing views.
 */
package app.inapp.resizeablenudge

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.handlers.InAppUtils
import app.inapp.model.enums.DisplaySize
import app.inapp.meta.WidgetBuilderMeta
import app.inapp.widgets.BaseWidgetBuilder
import app.internal.LayoutUtils
import app.model.BitmapDimension

internal abstract class ResizeableNudgeBuilder(
    widgetBuilderMeta: WidgetBuilderMeta
) : BaseWidgetBuilder(
    widgetBuilderMeta,
    1
) {

    /**
     * Declared without a value: reading it before some code assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentDisplaySize: DisplaySize
    /**
     * Prefixes this class's log lines and those built by the log lambdas in this package.
     */
    val tag = "InApp_8.7.1_ResizeableNudgeBuilder"
    /**
     * When set, its first must be a ResizeableNudgeBuilder and its second an ImageView, or the
     * casts in onDisplaySizeChangeStart/End throw.
     */
    var minimisedViewHolder: Pair<Any?, Any?>? = null

    /**
     * Both buttons get bottom-end gravity in the same container, so they overlap and visibility
     * decides which one is seen. Each listener receives its own button as showView and the other
     * as hideView, with type 0 for minimiseView and 1 for fullscreenView.
     */
    fun setupControllers(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: BitmapDimension,
        displaySize: DisplaySize,
        controllerContainer: FrameLayout,
        mediaView: View
    ) {
        val sdkInstance = widgetBuilderMeta.sdkInstance
        sdkInstance.logger.log {
            "${tag}: setupControllers(): "
        }
        // maximise icon
        val minimiseView = createControllerButton(
            Gravity.BOTTOM or Gravity.END,
            2131231298
        )
        // minimise icon
        val fullscreenView = createControllerButton(
            Gravity.BOTTOM or Gravity.END,
            2131231299
        )

        minimiseView.setOnClickListener(
            ControllerClickListener(
                builder = this,
                primaryContainer = primaryContainer,
                mediaContainer = mediaContainer,
                mediaDimension = mediaDimension,
                mediaView = mediaView,
                showView = minimiseView,
                hideView = fullscreenView,
                type = 0
            )
        )

        controllerContainer.addView(minimiseView)

        fullscreenView.setOnClickListener(
            ControllerClickListener(
                builder = this,
                primaryContainer = primaryContainer,
                mediaContainer = mediaContainer,
                mediaDimension = mediaDimension,
                mediaView = mediaView,
                showView = fullscreenView,
                hideView = minimiseView,
                type = 1
            )
        )

        controllerContainer.addView(fullscreenView)

        // The button shown is the one whose listener was built with itself as showView, so at
        // FULLSCREEN a click reaches the type 1 listener.
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                fullscreenView.visibility = View.VISIBLE
                minimiseView.visibility = View.GONE
            }

            DisplaySize.MINIMISED -> {
                fullscreenView.visibility = View.GONE
                minimiseView.visibility = View.VISIBLE
            }

            else -> {
                // no-op
            }
        }

        sdkInstance.logger.log {
            "$tag addScreenControllers(): displaySize controllers added successfully. Default displaySize: $displaySize"
        }
    }

    /**
     * Keeps exactly one of the pair visible: the off button while muted and the on button
     * otherwise. It only sets visibility and does not change the audio itself.
     */
    fun updateAudioButtons(isMuted: Boolean, audioOffButton: ImageView, audioOnButton: ImageView) {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag updateAudioButtons(): state(isMuted): $isMuted"
        }
        if(isMuted) {
            audioOffButton.visibility = View.VISIBLE
            audioOnButton.visibility = View.GONE
        } else {
            audioOffButton.visibility = View.GONE
            audioOnButton.visibility = View.VISIBLE
        }
    }

    /**
     * Renders the drawable into an ARGB_8888 bitmap at its intrinsic size, then wraps it in a
     * clickable ImageView. The view is 48 density-scaled pixels square, with 8 such pixels of
     * padding per side, and is placed by the given gravity in FrameLayout params. Example: density
     * 2.75 gives a 132-pixel button with 22-pixel padding, leaving 88 pixels for the image.
     */
    fun createControllerButton(gravity: Int, imageResource: Int): ImageView {
        val sdkInstance = widgetBuilderMeta.sdkInstance
        sdkInstance.logger.log {
            "${tag}getControllerButton(): will try to create controller button"
        }
        val context = widgetBuilderMeta.context
        var imageBitmap: Bitmap? = null
        // Any failure here is logged and leaves imageBitmap null. Examples are a missing resource
        // or a drawable with no intrinsic size, since createBitmap rejects sizes of 0 or less.
        try {
            sdkInstance.logger.log {
                "getControllerButton() : will create bitmap for drawable $imageResource"
            }
            context.getDrawable(imageResource)?.let { drawable ->
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                drawable.draw(canvas)
                sdkInstance.logger.log {
                    "getControllerButton() : created bitmap size for drawable: $imageResource"
                }
                imageBitmap = bitmap
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "getControllerButton() : "
            }
        }
        // A null bitmap, whether from a failure above or from getDrawable returning null, becomes
        // an IllegalStateException thrown to the caller.
        if (imageBitmap == null) {
            throw IllegalStateException("getControllerButton() : Couldn't create controller button, imageBitmap is null.")
        }
        val imageView = ImageView(context).apply {
            val controllerDimension = (48 * widgetBuilderMeta.density).toInt()
            setImageBitmap(imageBitmap)
            val layoutParams = FrameLayout.LayoutParams(controllerDimension, controllerDimension).apply {
                this.gravity = gravity
            }
            val controllerPadding = (8 * widgetBuilderMeta.density).toInt()
            setPadding(controllerPadding, controllerPadding, controllerPadding, controllerPadding)
            setLayoutParams(layoutParams)
            isClickable = true
        }
        sdkInstance.logger.log {
            "${tag}getControllerButton(): controller button created successfully"
        }
        return imageView
    }

    /**
     * Returns an AnimatorSet that the caller must start. It plays two 0-to-1 animators together:
     * one hands the primary container's current and target sizes to ResizeUpdateListener, and the
     * other hands the media view's minimised and fullscreen destinations to MediaUpdateListener.
     */
    fun getResizeValueAnimator(
        primaryContainerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: BitmapDimension,
        displaySize: DisplaySize,
        mediaView: View
    ): AnimatorSet {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): will try build animator according to displaySize=$displaySize"
        }
        val style = widgetBuilderMeta.nudgeConfig.sizeConfig.style
        val initialContainer = BitmapDimension(
            width = primaryContainerLayout.layoutParams.width,
            height = primaryContainerLayout.layoutParams.height
        )
        // WRAP_CONTENT is a negative constant, not a size, so a measured height replaces it to
        // give the animation a real starting value.
        if (initialContainer.height == ViewGroup.LayoutParams.WRAP_CONTENT) initialContainer.height =
            InAppUtils.measureView(primaryContainerLayout).height
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): initial view dimension=$initialContainer"
        }
        val layoutSize = widgetBuilderMeta.layoutSize

        val destinationContainerFullscreen = LayoutUtils.calculateContainerSize(
            viewCreationMeta = layoutSize,
            primaryContainerStyle = style
        ).also {
            // Height is rescaled to the media's aspect ratio at the container width.
            // mediaDimension.width must be nonzero, or the integer division throws
            // ArithmeticException. Example: media 1280x720 at width 1000 gives 720*1000/1280 =
            // 562.
            it.height = (mediaDimension.height * it.width) / mediaDimension.width
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): fullscreen video dimension=$destinationContainerFullscreen"
        }

        val destinationContainerMinimised = LayoutUtils.calculateStyleDimension(
            viewDimension = layoutSize.dimension,
            style = style
        )

        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): minimised video dimension=$destinationContainerMinimised"
        }

        // Same aspect-ratio rescale for the minimised size, but applied after its log line, so
        // that line shows the style height before the change.
        destinationContainerMinimised.height = (mediaDimension.height * destinationContainerMinimised.width) / mediaDimension.width

        // As an expression this when must be exhaustive, so these two branches cover every
        // DisplaySize. The target comes from its own helper calls, with no aspect-ratio step of
        // its own.
        val targetView = when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                LayoutUtils.calculateContainerSize(
                    viewCreationMeta = layoutSize,
                    primaryContainerStyle = style
                )
            }
            DisplaySize.MINIMISED -> {
                LayoutUtils.calculateStyleDimension(
                    layoutSize.dimension,
                    style = style
                )
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): target view dimension=$targetView"
        }
        // The container animator gets only the size for displaySize, while the media animator
        // receives both destinations together with displaySize.
        val fractionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(
                ResizeUpdateListener(
                    builder = this@ResizeableNudgeBuilder,
                    primaryContainerLayout = primaryContainerLayout,
                    mediaContainer = mediaContainer,
                    startDimension = initialContainer,
                    endDimension = targetView,
                    displaySize = displaySize
                )
            )
        }

        val fractionVideoValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(
                MediaUpdateListener(
                    displaySize,
                    this@ResizeableNudgeBuilder,
                    mediaView,
                    destinationContainerMinimised,
                    destinationContainerFullscreen
                )
            )
        }

        widgetBuilderMeta.sdkInstance.logger.log {
            "${tag}getResizeValueAnimator(): created animation values for widget resize"
        }

        // Duration and interpolator set on the AnimatorSet are applied to both child animators
        // when it starts, so the container and the media follow one 300 ms accelerate-decelerate
        // curve.
        return AnimatorSet().apply {
            playTogether(
                fractionAnimator,
                fractionVideoValueAnimator
            )
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300L
        }
    }

    /**
     * Fades the controller in over 300 ms and, with shouldAutoHide, posts a check that hides it
     * 1500 ms later if it is still visible. An already visible controller returns at once, so
     * repeat calls neither restart the fade nor post another hide.
     */
    fun showController(controllerView: View, shouldAutoHide: Boolean) {
        val sdkInstance = widgetBuilderMeta.sdkInstance
        sdkInstance.logger.log {
            "${tag}showController(): "
        }
        if (controllerView.visibility == View.VISIBLE) {
            return
        }
        // fade-in animation (its id 2130771996 is an attribute's under aapt 1: the platform's fade-in)
        val animation =
            AnimationUtils.loadAnimation(widgetBuilderMeta.context, android.R.anim.fade_in)
        animation.duration = 300L
        animation.fillAfter = true
        controllerView.animation = animation
        controllerView.visibility = View.VISIBLE
        if (shouldAutoHide) {
            try {
                // The check reads visibility only when it runs, so a controller hidden and shown
                // again within the 1500 ms is hidden by the earlier post. The hide itself has no
                // fade.
                controllerView.postDelayed({
                    if (controllerView.visibility == View.VISIBLE) {
                        controllerView.visibility = View.GONE
                        sdkInstance.logger.log {
                            "$tag dispatchRunnable(): will hide controller."
                        }
                    }
                }, 1500L)
            }catch (t: Throwable) {
                sdkInstance.logger.log(1, t) {
                    "$tag showController(): "
                }
            }
        }
        sdkInstance.logger.log {
            "${tag}showController(): controller visible"
        }
    }

    /**
     * After a size change, the holder's image is shown only when the new size is MINIMISED; other
     * sizes leave it as is.
     */
    open fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
        minimisedViewHolder?.let {
            // The holder's first only supplies the logger and tag for the log line; the visibility
            // change applies to its second.
            val builder = it.first as ResizeableNudgeBuilder
            builder.widgetBuilderMeta.sdkInstance.logger.log {
                "${builder.tag} handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeEnd(): currentDisplaySize: $displaySize"
            }
            if (displaySize == DisplaySize.MINIMISED) {
                (it.second as ImageView).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Unlike the end hook, this sets the image for every size: visible when moving to MINIMISED
     * and gone otherwise, so it stays hidden during a move to fullscreen. Without a holder,
     * nothing happens.
     */
    open fun onDisplaySizeChangeStart(displaySize: DisplaySize) {
        minimisedViewHolder?.let {
            val builder = it.first as ResizeableNudgeBuilder
            builder.widgetBuilderMeta.sdkInstance.logger.log {
                "${builder.tag} handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeStart(): currentDisplaySize: $displaySize"
            }
            (it.second as ImageView).visibility = if (displaySize == DisplaySize.MINIMISED) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Interpolates each side linearly, truncating toward zero. Example: width 200 to 600 at
     * fraction 0.25 gives 200 + 400*0.25 = 300. It also forces centre gravity, and the view must
     * carry FrameLayout params or the cast throws.
     */
    fun animateViewDimension(
        view: View,
        startDimension: BitmapDimension,
        endDimension: BitmapDimension,
        fraction: Float,
    ) {
        val currentWidth = (startDimension.width + (endDimension.width - startDimension.width) * fraction).toInt()
        val currentHeight = (startDimension.height + (endDimension.height - startDimension.height) * fraction).toInt()
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag updateViewAnimatedDimension(): currentWidth= $currentWidth currentHeight=$currentHeight"
        }
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        layoutParams.width = currentWidth
        layoutParams.height = currentHeight
        view.layoutParams = layoutParams
    }
}
