package app.handlers

/** Log texts of the in-app controller's context-change handling, picked by [kind]. */
internal class ErrorCallback(private val controller: InAppController, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        1 -> "InApp_8.7.1_InAppController onInAppContextChanged() : removing in-apps not matching the new context"
        2 -> "InApp_8.7.1_InAppController onInAppContextChanged() : "
        3 -> "InApp_8.7.1_InAppController onInAppContextChanged() : no application context"
        else -> "InApp_8.7.1_InAppController : "
    }
}
