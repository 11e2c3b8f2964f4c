package app.inapp.widgets

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.handlers.InAppUtils
import app.handlers.MultiLogLambda
import app.inapp.meta.WidgetBuilderMeta
import app.inapp.model.InAppPayload
import app.inapp.util.InAppViewUtils
import app.internal.LayoutUtils
import app.message.logs.MultiLogSupplier
import app.model.BitmapDimension

/** Creates the outer container of a campaign view; [tag] prefixes its log lines. */
internal class CampaignContainerCreator(widgetBuilderMeta: WidgetBuilderMeta, private val payload: InAppPayload) :
    BaseWidgetBuilder(widgetBuilderMeta, 0) {
    val tag: String = "InApp_8.7.1_CampaignContainerCreator"

    /**
     * The campaign's view, of [dimension] (height -2 wraps its content), with the primary
     * container's margins, padding, background and border: centred, or at its position for a nudge.
     */
    fun create(dimension: BitmapDimension): RelativeLayout {
        widgetBuilderMeta.sdkInstance.logger.log(message = MultiLogLambda(18, this, dimension))
        val style = payload.primaryContainer!!.style
        val params = FrameLayout.LayoutParams(dimension.width, if (dimension.height == -2) ViewGroup.LayoutParams.WRAP_CONTENT else dimension.height)
        val margin = LayoutUtils.calculateMarginInsets(widgetBuilderMeta.layoutSize.dimension, style.margin)
        widgetBuilderMeta.sdkInstance.logger.log(message = MultiLogSupplier(13, margin))
        params.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        if (payload.templateType == "NON_INTRUSIVE") {
            InAppViewUtils.setGravityForPosition(widgetBuilderMeta.sdkInstance, params, payload.position)
        } else {
            params.gravity = Gravity.CENTER
        }
        return RelativeLayout(widgetBuilderMeta.context).apply {
            id = InAppUtils.getPayloadIdentifier(payload)
            layoutParams = params
            setPadding(this, style)
            setBackground(this, style)
        }
    }
}
