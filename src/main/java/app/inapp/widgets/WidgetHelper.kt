package app.inapp.widgets

/** Creates the button and text widgets of an in-app; [tag] prefixes its log lines. */
open class WidgetHelper {
    val tag: String = "InApp_8.7.1_WidgetHelper"
}
