package app.widgets

import android.widget.ImageView
import app.inapp.meta.WidgetBuilderMeta
import app.inapp.model.InAppPayload
import app.inapp.model.InAppWidget
import app.inapp.util.InAppViewUtils
import app.inapp.widgets.BaseWidgetBuilder
import app.message.logs.MultiLogSupplier
import app.model.BitmapDimension
import io.sentry.GenericWrapper

/** Creates the close button of an in-app; [tag] prefixes its log lines. */
internal class CloseButtonView(widgetBuilderMeta: WidgetBuilderMeta, private val payload: InAppPayload) :
    BaseWidgetBuilder(widgetBuilderMeta, 4) {
    val tag: String = "InApp_8.7.1_CloseButtonView"

    /**
     * The close button: the widget's image (a URL or a drawable name; the placeholder
     * ic_inapp_close without one) scaled to [dimension] (square when its height wraps). Null when
     * the image can't be had.
     */
    fun create(widget: InAppWidget, dimension: BitmapDimension): ImageView? {
        val context = widgetBuilderMeta.context
        val bitmap = GenericWrapper(widgetBuilderMeta.sdkInstance, context)
            .getImage(context, widget.component.content.ifBlank { "ic_inapp_close" }, payload.campaignId) ?: return null
        widgetBuilderMeta.sdkInstance.logger.log(message = MultiLogSupplier(20, this))
        val size = BitmapDimension(dimension.width, if (dimension.height == -2) dimension.width else dimension.height)
        return ImageView(context).apply { setImageBitmap(InAppViewUtils.scaleBitmap(bitmap, size)) }
    }
}
