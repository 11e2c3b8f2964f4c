/*
 * Lazily builds a CampaignHandler log line naming one campaign id; ids 0 to 2 pick the evaluation
 * step, and any other id gives the scheduleHasNotProcessing() text.
 */
package app.trigger

import kotlin.jvm.internal.Lambda

internal class CampaignIdLogLambda(
    @JvmField val handler: CampaignHandler,
    @JvmField val campaignId: String?,
    @JvmField val id: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (id) {
            // A null campaignId prints as null, so id 0 then gives "... campaignId = null".
            0 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluateHasNotExecutedCampaign() : campaignId = " + campaignId
            1 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForPrimaryCondition() : campaignId = " + campaignId
            2 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForSecondaryCondition() : campaignId = " + campaignId
            else -> "TriggerEvaluator_1.3.2_CampaignHandler scheduleHasNotProcessing() : job scheduled for " + campaignId
        }
    }
}
