/*
 * Builds a "cannot show campaign" log line that joins the campaign id with the enum name of the
 * failure reason.
 */
package app.handlers

import app.campaign.Campaign
import app.inapp.model.enums.EvaluationReason

class EvaluationFailureLogLambda(evaluator: InAppEvaluator, val campaign: Campaign, val reason: EvaluationReason, val logIndex: Int) : () -> String {
    override fun invoke(): String {
        // Index 0 names the all-eligible search and any other index names the single-campaign
        // search; both carry the same id and reason.
        when (logIndex) {
            0 -> return "InApp_8.7.1_Evaluator getAllEligibleCampaignsFromList() : Cannot show campaign: " + campaign.campaignMeta.campaignId + " reason: " + reason.name
            else -> return "InApp_8.7.1_Evaluator getEligibleCampaignFromList() : Cannot show campaign: " + campaign.campaignMeta.campaignId + " reason: " + reason.name
        }
    }
}
