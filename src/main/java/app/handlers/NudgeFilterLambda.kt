/*
 * Builds a filterNudges log line only when invoked. Type 0 reports the campaign id followed by its
 * position, and any other type reports that the campaign lacks its mandatory position. The view
 * builder is kept but not read by either message.
 */
package app.handlers

import app.campaign.Campaign

internal class NudgeFilterLambda(
    private val viewBuilder: app.handlers.CampaignDelivery,
    private val campaign: Campaign,
    private val type: Int,
) : Function0<String> {
    override fun invoke(): String {
        return buildString {
            when (type) {
                0 -> {
                    append("InApp_8.7.1_ViewBuilder filterNudges() :  ")
                    append(campaign.campaignMeta.campaignId)
                    append(": position: ")
                    append(campaign.campaignMeta.position)
                    append(" ")
                }
                else -> {
                    append("InApp_8.7.1_ViewBuilder filterNudges() : ")
                    append(campaign.campaignMeta.campaignId)
                    append(", mandatory parameter position is missing")
                }
            }
        }
    }
}
