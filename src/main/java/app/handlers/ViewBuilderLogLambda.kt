/*
 * Gives the text logged when the suitable-in-app lookup receives no active campaigns.
 */
package app.handlers


class ViewBuilderLogLambda(
    val viewBuilder: CampaignDelivery,
    val caseIndex: Int
) : Function0<String> {

    override fun invoke(): String {
        // 0 names the single-result lookup; any other index names the list variant
        // getSuitableInApps.
        return when (caseIndex) {
            // From CampaignDelivery.getSuitableInApp()
            0 -> {
                "InApp_8.7.1_ViewBuilder getSuitableInApp() : Not active campaigns passed, no suitable campaign."
            }

            // From CampaignDelivery.getSuitableInApps()
            else -> {
                "InApp_8.7.1_ViewBuilder getSuitableInApps() : Not active campaigns passed, no suitable campaign."
            }
        }
    }
}
