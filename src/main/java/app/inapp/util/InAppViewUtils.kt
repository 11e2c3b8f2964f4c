/*
 * Stateless helpers used while building, showing and removing in-app campaign views: colour and
 * border styling for drawables, text colour and size for focus states, gravity for positions and
 * alignments, bitmap scaling, focus and back-key handling, and dismissal of views when the app
 * goes to the background. Most methods log a start message through the instance logger, then
 * mutate the views or layout params they are passed. Campaign views are tracked in
 * InAppViewRegistry, and background dismissal also uses the shared MultiPurposeHandler and the
 * instance's in-app manager. No state is held in the object itself.
 */
package app.inapp.util

import meta.InAppConfigMeta
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewOutlineProvider
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import apiexception.ApiException
import app.handlers.ActivityProvider
import app.handlers.InAppManagerProvider
import app.handlers.InAppPositionLogMessage
import app.handlers.InAppUtils
import app.handlers.MultiLogLambda
import app.handlers.MultiPurposeHandler
import app.inapp.model.CampaignDisplayData
import app.inapp.model.CampaignPayload
import app.inapp.model.InAppColor
import app.inapp.model.InAppPayload
import app.inapp.model.InAppWidget
import app.inapp.model.actions.InAppAction
import app.inapp.model.enums.LifecycleEvent
import app.inapp.model.enums.Orientation
import app.inapp.model.enums.ViewAlignment
import app.internal.trackAutoDismissed
import app.logmessages.BooleanLogMessage
import app.logmessages.LogMessageString
import app.message.logs.MultiLogSupplier
import app.model.BitmapDimension
import app.model.SdkInstanceContext
import ca.h_2
import com.moengage.inapp.internal.model.style.TextStyle
import com.moengage.inapp.model.enums.InAppPosition
import inapp.core.InAppViewRegistry
import sdk.utils.isAndroidTv
import sdk.utils.runOnMainThread

internal object InAppViewUtils {

    /**
     * Only elements that are InAppAction are changed in place; any other element is ignored, and
     * an empty list does nothing.
     */
    fun updateActionContent(content: String, actions: List<Any>) {
        actions.filterIsInstance<InAppAction>().forEach { action ->
            action.content = content
        }
    }

    fun applyClippedBackground(view: View, drawable: Drawable) {
        // The background doubles as the outline source, so with clipping on, the children are cut
        // to the drawable's shape, such as rounded corners.
        view.background = drawable
        view.outlineProvider = ViewOutlineProvider.BACKGROUND
        view.clipToOutline = true
    }

    /**
     * Radius and width are scaled by densityScale. Zero values skip their step. The stroke width
     * is truncated, so width 1.5 at density 2.0 gives 3 pixels.
     */
    fun applyBorder(border: CampaignDisplayData, drawable: GradientDrawable, densityScale: Float) {
        if (border.radius != 0.0) {
            drawable.cornerRadius = border.radius.toFloat() * densityScale
        }
        val borderColor = border.color
        // A stroke is set only when there is both a colour and a non-zero width.
        if (borderColor != null && border.width != 0.0) {
            drawable.setStroke((border.width * densityScale).toInt(), toArgbColor(borderColor))
        }
    }

    fun toArgbColor(color: InAppColor): Int {
        // The alpha fraction is scaled to 0..255 and rounded to the nearest integer: 0.5 gives
        // 127.5 + 0.5 = 128.
        val alpha = (color.alpha * 255.0f + 0.5f).toInt()
        return Color.argb(alpha, color.red, color.green, color.blue)
    }

    fun createTextColorStateList(sdkInstance: SdkInstanceContext, style: TextStyle): ColorStateList {
        sdkInstance.logger.log(
            message = ViewEngineLogMessage.fontColorStateListStarted
        )
        val colors = mutableListOf<Int>()
        // Slot 0 starts as a -1 marker meaning no focused colour was set; slot 1 is always
        // replaced by the empty default state below.
        val states: Array<IntArray?> = arrayOf(intArrayOf(-1), null)
        val focusStyle = style.m
        if (focusStyle?.e != null) {
            sdkInstance.logger.log(
                message = ViewEngineLogMessage.fontColorAddingColor
            )
            // The focused colour is added first so that it lines up with the focused state in slot
            // 0; ColorStateList pairs states and colours by index.
            colors.add(toArgbColor(focusStyle.e.c))
            states[0] = intArrayOf(android.R.attr.state_focused)
        }
        states[1] = IntArray(0)
        // This colour is always added last and matches the empty state, which acts as the fallback
        // for every other state.
        colors.add(toArgbColor(style.h.c))
        // Without a focused colour only the default state is kept
        val states2: Array<IntArray> = if (states[0]!!.get(0) == -1) {
            arrayOf(states[1]!!)
        } else {
            // With a focus style the result is two entries, for example states [[state_focused],
            // []] with colours [focused ARGB, default ARGB].
            states.filterNotNull().toTypedArray()
        }
        val colorStateList = ColorStateList(states2, colors.toIntArray())
        sdkInstance.logger.log(
            message = FontStatesLogMessage(states2)
        )
        return colorStateList
    }

    fun scaleBitmap(imageBitmap: Bitmap, bitmapDimension: BitmapDimension): Bitmap {
        // The filter flag is true, so scaling uses filtering; width and height are taken exactly
        // as given, so aspect ratio is kept only if the dimension already keeps it.
        return Bitmap.createScaledBitmap(
            imageBitmap,
            bitmapDimension.width,
            bitmapDimension.height,
            true
        )
    }

    fun notifyInAppShown(
        sdkInstance: SdkInstanceContext,
        payload: InAppPayload,
        context: Context,
        focusView: View,
        inAppView: View
    ) {
        sdkInstance.logger.log(message = MultiLogLambda(5, inAppView, focusView))
        // Non-intrusive templates return early, so they never get the focus request.
        if (payload.templateType == "NON_INTRUSIVE") {
            return
        }
        // The focus work is posted to the main thread because it touches views.
        runOnMainThread(FocusRequestAction(sdkInstance, payload, context, focusView, inAppView))
    }

    fun hideKeyboard(sdkInstance: SdkInstanceContext, view: View?) {
        try {
            sdkInstance.logger.log(
                message = ViewEngineLogMessage.hideSoftKeyBoardStarted
            )
            // A null view means there is nothing whose window token could be used, so the method
            // logs and stops.
            if (view == null) {
                sdkInstance.logger.log(
                    message = ViewEngineLogMessage.hideSoftKeyBoardNoFocus
                )
                return
            }
            // The keyboard is hidden only on Android TV; on other devices the method logs and
            // returns.
            if (!isAndroidTv(view.context)) {
                sdkInstance.logger.log(
                    message = ViewEngineLogMessage.hideSoftKeyBoardNotTv
                )
                return
            }
            val systemService = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            (systemService as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Throwable) {
            sdkInstance.logger.log(
                message = ViewEngineLogMessage.hideSoftKeyBoardEmpty
            )
        }
    }

    fun handleNonIntrusiveCampaign(
        sdkInstance: SdkInstanceContext,
        campaignPayload: CampaignPayload
    ) {
        sdkInstance.logger.log(
            message = ViewEngineLogMessage.removeNonIntrusiveNudgeStarted
        )
        // Only non-intrusive campaigns hold a position slot to clear; all other templates return
        // here.
        if (campaignPayload.templateType != "NON_INTRUSIVE") {
            return
        }
        InAppUtils.clearPositionCampaign(
            sdkInstance,
            (campaignPayload as InAppPayload).position,
            campaignPayload.campaignId
        )
    }

    /**
     * On Android TV, dismisses every visible campaign of this instance and tracks each as
     * auto-dismissed with reason app_background; on other devices it only logs.
     */
    fun onAppBackground(sdkInstance: SdkInstanceContext, context: Context) {
        sdkInstance.logger.log(
            message = ViewEngineLogMessage.removeViewOnBackgroundStarted
        )
        if (!isAndroidTv(context)) {
            sdkInstance.logger.log(
                message = ViewEngineLogMessage.removeViewOnBackgroundNotTv
            )
            return
        }
        val visibleCampaigns = InAppViewRegistry.getVisibleCampaignsForInstance(sdkInstance)
        for ((campaignId, campaignPayload) in visibleCampaigns) {
            sdkInstance.logger.log(
                message = LogMessageString(campaignId, 7)
            )
            // Campaigns without a registered view are skipped, so they are neither dismissed nor
            // tracked.
            val view = InAppViewRegistry.viewsByCampaignId[campaignId]
                ?: continue
            runOnMainThread { MultiLogSupplier(16, view).invoke() }
            try {
                sdkInstance.logger.log(
                    message = ViewEngineLogMessage.handleDismissForTvStarted
                )
                val visibilityController = InAppManagerProvider.getInAppManager(sdkInstance).visibilityController
                sdkInstance.logger.log(
                    message = ViewEngineLogMessage.handleDismissForTv
                )
                // The dismissal steps run in a fixed order: disable the activity check, clear the
                // handler's pending state, unregister the view, send DISMISS, then clear the
                // displayed campaign.
                ActivityProvider.setCheckEnabled(false)
                // Lazily creates the shared handler on first use
                val pendingHandler = MultiPurposeHandler.instance
                    ?: synchronized(MultiPurposeHandler::class.java) {
                        val handler = MultiPurposeHandler.instance ?: MultiPurposeHandler(0)
                        MultiPurposeHandler.instance = handler
                        handler
                    }
                pendingHandler.clearPendingState()
                InAppViewRegistry.viewsByCampaignId.remove(campaignPayload.campaignId)
                InAppManagerProvider.getInAppManager(sdkInstance)
                    .onCampaignEvent(campaignPayload, LifecycleEvent.DISMISS)
                sdkInstance.logger.log(
                    message = ViewEngineLogMessage.removingRunnables
                )
                visibilityController.clearDisplayedCampaign()
            } catch (e: Throwable) {
                sdkInstance.logger.log(
                    message = ViewEngineLogMessage.handleDismissForTvEmpty
                )
            }
            trackAutoDismissed(
                context,
                sdkInstance,
                campaignPayload,
                "app_background"
            )
            sdkInstance.logger.log(message = LogMessageString(
                campaignId,
                8
            )
            )
            sdkInstance.initConfig.inAppConfig.javaClass
        }
    }

    fun setGravityForPosition(
        sdkInstance: SdkInstanceContext,
        layoutParams: FrameLayout.LayoutParams,
        inAppPosition: InAppPosition
    ) {
        sdkInstance.logger.log(message = InAppPositionLogMessage(
            inAppPosition,
            2
        )
        )
        // Left and right bottom positions anchor to the start and end edges, so they follow layout
        // direction.
        val gravity = when (inAppPosition) {
            InAppPosition.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            InAppPosition.BOTTOM -> Gravity.BOTTOM or Gravity.CENTER
            InAppPosition.BOTTOM_LEFT -> Gravity.START or Gravity.BOTTOM
            InAppPosition.BOTTOM_RIGHT -> Gravity.END or Gravity.BOTTOM
            else -> throw ApiException("Unsupported InApp position: $inAppPosition")
        }
        sdkInstance.logger.log(message = ResIdLogMessage(
            gravity,
            2
        )
        )
        layoutParams.gravity = gravity
    }

    fun applyViewAlignment(
        layoutParams: LinearLayout.LayoutParams,
        parentOrientation: Orientation,
        inAppStyle: h_2
    ) {
        // When there is no alignment, a vertical parent centres the child horizontally, and a
        // horizontal parent leaves the gravity unchanged.
        val gravity = toGravity(inAppStyle.g)
        if (gravity == null) {
            if (Orientation.VERTICAL == parentOrientation) {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            }
        } else {
            layoutParams.gravity = gravity
        }
    }

    fun setBackKeyListener(
        sdkInstance: SdkInstanceContext,
        payload: InAppPayload,
        context: Context,
        focusView: View,
        inAppView: View
    ) {
        sdkInstance.logger.log(
            message = ViewEngineLogMessage.setOnKeyListenerStarted
        )
        // This replaces any key listener already set on focusView.
        focusView.setOnKeyListener(
            DismissOnBackKeyListener(
                sdkInstance, payload, context, inAppView
            )
        )
    }

    fun applyTextSize(
        sdkInstance: SdkInstanceContext,
        view: View,
        widget: InAppWidget,
        hasFocus: Boolean
    ) {
        sdkInstance.logger.log(message = BooleanLogMessage(
            hasFocus,
            4
        )
        )
        // Views that are not Buttons are left untouched, although the focus state is still logged.
        if (view is Button) {
            val style = widget.component.style as TextStyle
            var textSize = style.h.b
            // The focused size applies only when the view has focus and a focus style exists;
            // otherwise the default size stays.
            if (hasFocus) {
                val focusStyle = style.m
                if (focusStyle != null) {
                    textSize = focusStyle.e.b
                }
            }
            sdkInstance.logger.log(message = TextSizeLogMessage(
                textSize
            )
            )
            // Button's float setter reads the value as scaled pixels (sp).
            view.textSize = textSize
        }
    }

    /**
     * The when is exhaustive over ViewAlignment, so adding an enum value forces a new branch; NONE
     * maps to null so that callers apply their own default.
     */
    fun toGravity(viewAlignment: ViewAlignment): Int? {
        return when (viewAlignment) {
            ViewAlignment.LEFT -> Gravity.START
            ViewAlignment.RIGHT -> Gravity.END
            ViewAlignment.CENTER -> Gravity.CENTER
            ViewAlignment.TOP -> Gravity.TOP
            ViewAlignment.BOTTOM -> Gravity.BOTTOM
            ViewAlignment.NONE -> null
        }
    }

    /** Logs that the container of a campaign left the view hierarchy of the named activity. */
    fun onContainerRemoved(sdkInstance: SdkInstanceContext, configMeta: InAppConfigMeta, activityName: String?) {
        sdkInstance.logger.log(message = { "InApp_8.7.1_ViewEngineUtils onContainerRemoved() : ${configMeta.campaignId} removed from $activityName" })
    }
}
