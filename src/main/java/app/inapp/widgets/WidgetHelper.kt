package app.inapp.widgets

import android.widget.Button
import android.widget.TextView
import app.handlers.MultiLogLambda
import app.inapp.meta.WidgetBuilderMeta
import app.inapp.model.InAppWidget
import app.inapp.style.WidgetStyle
import app.inapp.util.InAppViewUtils
import app.message.logs.FlagStateLog
import app.model.BitmapDimension
import com.moengage.inapp.internal.model.style.TextStyle

/** Creates the button and text widgets of an in-app; [tag] prefixes its log lines. */
internal class WidgetHelper(widgetBuilderMeta: WidgetBuilderMeta) : BaseWidgetBuilder(widgetBuilderMeta, 2) {
    val tag: String = "InApp_8.7.1_WidgetHelper"

    /** A button widget of [dimension]; its text takes the focused font size while it has the focus. */
    fun create(widget: InAppWidget, dimension: BitmapDimension): Button {
        val logger = widgetBuilderMeta.sdkInstance.logger
        logger.log(message = MultiLogLambda(14, this, widget))
        logger.log(message = MultiLogLambda(15, this, WidgetStyle(dimension.width.toDouble(), dimension.height.toDouble())))
        val button = Button(widgetBuilderMeta.context)
        logger.log(message = MultiLogLambda(16, this, setText(button, widget)))
        button.setOnFocusChangeListener { view, hasFocus ->
            logger.log(message = FlagStateLog(this, hasFocus, 9))
            InAppViewUtils.applyTextSize(widgetBuilderMeta.sdkInstance, view, widget, hasFocus)
        }
        return button
    }

    /** A text widget. */
    fun createTextView(widget: InAppWidget): TextView {
        val textView = TextView(widgetBuilderMeta.context)
        widgetBuilderMeta.sdkInstance.logger.log(message = MultiLogLambda(19, this, setText(textView, widget)))
        return textView
    }

    /** The widget's text in its font and colours, with its padding (returned), background and border. */
    private fun setText(view: TextView, widget: InAppWidget) = (widget.component.style as TextStyle).let { style ->
        view.text = widget.component.content
        view.textSize = style.h.b
        view.setTextColor(InAppViewUtils.createTextColorStateList(widgetBuilderMeta.sdkInstance, style))
        setBackground(view, style)
        setPadding(view, style)
    }
}
