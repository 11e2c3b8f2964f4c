/*
 * Builds a log message only when invoked. Type 0 gives the nudge-dismiss text and any other type
 * gives the configuration-change text. Either way the shouldDismissInApp flag and one space
 * follow.
 */
package app.handlers

internal class ConfigChangeDismissLambda(
    private val handler: MultiPurposeHandler,
    private val shouldDismissInApp: Boolean,
    private val type: Int,
) : Function0<String> {
    override fun invoke(): String {
        return buildString {
            when (type) {
                0 -> append("InApp_8.7.1_ConfigurationChangeHandler dismissNudgeCampaigns() : Dismissing Nudge InApp campaigns & Clearing Cache, shouldDismissInApp: ")
                else -> append("InApp_8.7.1_ConfigurationChangeHandler onConfigurationChanged() : ")
            }
            append(shouldDismissInApp)
            append(' ')
        }
    }
}
