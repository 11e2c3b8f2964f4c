package app.inapp.widgets

import android.graphics.drawable.GradientDrawable
import android.view.View
import app.inapp.meta.WidgetBuilderMeta
import app.inapp.model.style.InAppStyle
import app.inapp.util.InAppViewUtils
import app.internal.LayoutUtils
import app.model.ContainerMarginDimensions

/**
 * Base of the in-app widget builders; kind tells which widget it builds. Paddings, like margins,
 * are percentages of the screen.
 */
internal abstract class BaseWidgetBuilder(val widgetBuilderMeta: WidgetBuilderMeta, val kind: Int) {

    /** Sets the padding of [style] on [view], in pixels. */
    fun setPadding(view: View, style: InAppStyle): ContainerMarginDimensions {
        val padding = LayoutUtils.calculatePaddingInsets(style.padding, widgetBuilderMeta.layoutSize.dimension)
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        return padding
    }

    /** Draws the style's background colour and border behind [view]; without either it keeps its own. */
    fun setBackground(view: View, style: InAppStyle) {
        if (style.background == null && style.border == null) return
        val drawable = GradientDrawable()
        style.background?.let { drawable.setColor(InAppViewUtils.toArgbColor(it)) }
        style.border?.let { InAppViewUtils.applyBorder(it, drawable, widgetBuilderMeta.density) }
        InAppViewUtils.applyClippedBackground(view, drawable)
    }
}
