package inapp

/**
 * Log texts of the in-app controller, chosen by [index].
 */
class InAppLogMessage(private val index: Int, private val owner: Any) : () -> String {
    /** The texts of the self-handled listener call, from 100 on. */
    constructor(owner: Any, index: Int) : this(100 + index, owner)

    override fun invoke(): String = when (index) {
        0 -> "InApp_8.7.1_InAppController startTestInAppSession() : No active test session, starting a new one"
        1 -> "InApp_8.7.1_InAppController startTestInAppSession() : A test session is active, it will be terminated"
        27 -> "InApp_8.7.1_ViewBuilder showTriggeredInApp() : InApp module is disabled, cannot show in-app"
        28 -> "InApp_8.7.1_ViewBuilder showTriggeredInApp() : Campaign has a display delay, scheduling it"
        29 -> "InApp_8.7.1_ViewBuilder showTriggeredInApp() : Self-handled campaign, passing it to the listener"
        100 -> "InApp_8.7.1_InAppController notifySelfHandledListener() : Notifying the listener"
        else -> "InApp_8.7.1_InAppController : "
    }
}
