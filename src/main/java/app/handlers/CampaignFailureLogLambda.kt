/*
 * Builds the debug text for a campaign whose evaluation failed, naming its campaign id and status
 * code; caseIndex picks which DeliveryLogger method the text names.
 */
package app.handlers

import app.campaign.Campaign
import app.inapp.model.enums.EvaluationReason

class CampaignFailureLogLambda(
    val logger: DeliveryLogger,
    val campaign: Campaign,
    val statusCode: EvaluationReason,
    val caseIndex: Int
) : Function0<String> {

    override fun invoke(): String {
        // Index 0 comes from logPriorityFailures; logCampaignStatusForContext passes 1, and every
        // other value also lands in else.
        return when (caseIndex) {
            // Used by DeliveryLogger.logPriorityFailures()
            0 -> {
                "InApp_8.7.1_DeliveryLogger logEvaluationStageFailures() : Campaign-id: ${campaign.campaignMeta.campaignId}, status code: ${statusCode}"
            }

            // Used by DeliveryLogger.logCampaignStatusForContext()
            else -> {
                "InApp_8.7.1_DeliveryLogger logPriorityStageFailure() : Campaign-id: ${campaign.campaignMeta.campaignId}, status code: ${statusCode}"
            }
        }
    }
}
