package app.widgets

/** Creates the close button of an in-app; [tag] prefixes its log lines. */
open class CloseButtonView {
    val tag: String = "InApp_8.7.1_CloseButtonView"
}
