package app.handlers

/**
 * Log texts of the in-app controller's show requests, picked by [kind].
 */
internal class LogAction(private val kind: Int, private val owner: Any?) : () -> String {
    override fun invoke(): String = when (kind) {
        4 -> "InApp_8.7.1_InAppController onCampaignEvaluationFailed() : reason not handled"
        5 -> "InApp_8.7.1_InAppController onCampaignEvaluationFailed() : "
        10 -> "InApp_8.7.1_InAppController getSelfHandledInApp() : "
        11 -> "InApp_8.7.1_InAppController getSelfHandledInApp() : Campaign payload is empty"
        12 -> "InApp_8.7.1_InAppController getSelfHandledInApp() : Campaign has a display delay, scheduling it"
        13 -> "InApp_8.7.1_InAppController getSelfHandledInApp() : "
        14 -> "InApp_8.7.1_InAppController getSelfHandledInApps() : "
        15 -> "InApp_8.7.1_InAppController getSelfHandledInApps() : "
        21 -> "InApp_8.7.1_InAppController showNudgeIfPossible() : "
        22 -> "InApp_8.7.1_InAppController showNudgeIfPossible() : No campaigns for the position"
        23 -> "InApp_8.7.1_InAppController showNudgeIfPossible() : Evaluating campaigns"
        24 -> "InApp_8.7.1_InAppController showNudgeIfPossible() : No eligible campaign"
        25 -> "InApp_8.7.1_InAppController showNudgeIfPossible() : Campaign selected"
        else -> "InApp_8.7.1_InAppController showNudgeIfPossible() : "
    }

    companion object {
        /** The reason a campaign is dismissed from the screen (SdkInitTask kind 9). */
        @JvmField
        val DISMISS = LogAction(-1, "dismiss")
    }
}
