/*
 * Builds one of the campaign eligibility log texts when invoked. caseIndex picks the reason, and
 * the held CampaignMeta supplies the campaign id or position.
 */
package app.handlers

import app.campaign.CampaignMeta
import kotlin.jvm.internal.Lambda

/**
 * Because this implements Function0, an instance can be passed wherever a no-argument function
 * returning the text is expected. The string is built only when invoke runs.
 */
class EvaluatorEligibilityLog(
    val evaluator: InAppEvaluator,
    val campaign: CampaignMeta,
    val caseIndex: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        when (caseIndex) {
            0 -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.campaignId} reason: global delay failure"
            1 -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.campaignId} reason: cannot show in-app on this screen"
            2 -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.campaignId} reason: invalid current context"
            3 -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.campaignId} reason: already shown max times"
            4 -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.campaignId} reason: minimum delay between same campaign"
            5 -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.campaignId} reason: Max nudges display limit has reached."
            // position is interpolated as it is, so a null position prints as the word null.
            6 -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.campaignId} reason: Another nudge is already shown in position: ${campaign.position}."
            7 -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Position availability check passed for position: ${campaign.position}"
            8 -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.campaignId} reason: The App already has Notification permission."
            else -> "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: ${campaign.campaignId} reason: in-app blocked on screen."
        }
}
