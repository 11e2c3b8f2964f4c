/*
 * Supplies the debug texts for the steps of showing a triggered in-app, one per caseIndex; the
 * view-builder argument is accepted but not kept.
 */
package app.handlers


class TriggeredInAppLogLambda(
    viewBuilder: CampaignDelivery,
    val caseIndex: Int
) : Function0<String> {

    override fun invoke(): String {
        // 0 marks the start, 2 a missing event and 3 a missing payload; 1 ends at the colon with
        // no detail, and every other index, negative ones included, reports that no suitable
        // campaign was found.
        return when (caseIndex) {
            // From CampaignDelivery.showTriggeredInApp()
            0 -> {
                "InApp_8.7.1_ViewBuilder showTriggeredInApp() : Will build in-app."
            }

            // From CampaignDelivery.showTriggeredInApp()
            1 -> {
                "InApp_8.7.1_ViewBuilder showTriggeredInApp() : "
            }

            // From CampaignDelivery.showTriggeredInApp()
            2 -> {
                "InApp_8.7.1_ViewBuilder showTriggeredInApp() : Event can't be null for triggered InApp."
            }

            // From CampaignDelivery.showTriggeredInApp()
            3 -> {
                "InApp_8.7.1_ViewBuilder showTriggeredInApp() : Campaign payload is null"
            }

            // From CampaignDelivery.showTriggeredInApp()
            else -> {
                "InApp_8.7.1_ViewBuilder showTriggeredInApp() : No suitable campaign found."
            }
        }
    }
}
