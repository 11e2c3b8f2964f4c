/*
 * Builds, only when invoked, the showNudgeInApp log line for one campaign. It lists the five flags
 * behind the display decision: whether the nudge position is visible or processing, whether the
 * campaign is visible or processing, and whether it is eligible. All flags are captured at
 * construction, so the text shows the state at that moment.
 */
package app.handlers

import app.campaign.Campaign

internal class NudgeShowLambda(
    private val viewBuilder: app.handlers.CampaignDelivery,
    private val campaign: Campaign,
    private val isNudgePositionVisible: Boolean,
    private val isNudgePositionProcessing: Boolean,
    private val isCampaignVisible: Boolean,
    private val isCampaignProcessing: Boolean,
    private val isEligible: Boolean,
) : Function0<String> {
    override fun invoke(): String {
        return buildString {
            append("InApp_8.7.1_ViewBuilder showNudgeInApp() :  ")
            append(campaign.campaignMeta.campaignId)
            append(" isNudgePositionVisible: ")
            append(isNudgePositionVisible)
            append(" isNudgePositionProcessing: ")
            append(isNudgePositionProcessing)
            append(" isCampaignVisible: ")
            append(isCampaignVisible)
            append(", isCampaignProcessing: ")
            append(isCampaignProcessing)
            append("  is eligible? ")
            append(isEligible)
        }
    }
}
