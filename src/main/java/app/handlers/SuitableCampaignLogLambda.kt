/*
 * Produces "suitable campaign" log lines for the evaluator and the view builder, selected by
 * logIndex.
 */
package app.handlers

import app.campaign.Campaign

class SuitableCampaignLogLambda(owner: Any?, val campaign: Campaign, val logIndex: Int) : () -> String {
    override fun invoke(): String {
        // Indices 0 and 1 print only the campaign id; 2, 3 and every other value print the whole
        // Campaign through its toString.
        when (logIndex) {
            0 -> return "InApp_8.7.1_Evaluator getAllEligibleCampaignsFromList() : Suitable campaign found: " + campaign.campaignMeta.campaignId
            1 -> return "InApp_8.7.1_Evaluator getEligibleCampaignFromList() : Suitable campaign found: " + campaign.campaignMeta.campaignId
            2 -> return "InApp_8.7.1_ViewBuilder getSelfHandledInApp() : Suitable InApp: " + campaign
            3 -> return "InApp_8.7.1_ViewBuilder showGeneralInApp() : Suitable InApp " + campaign
            else -> return "InApp_8.7.1_ViewBuilder showTriggeredInApp() : suitable campaign: " + campaign + ", will fetch payload"
        }
    }
}
