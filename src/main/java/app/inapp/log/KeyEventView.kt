package app.inapp.log

/** A view of an in-app that receives key events; [tag] prefixes its log lines. */
open class KeyEventView {
    val tag: String = "InApp_8.7.1_KeyEventView"
}
