/*
 * Turns a numeric id into a CampaignHandler log message, built only when invoke() is called, so
 * the string work happens at invoke time rather than at construction. Ids 0 to 27 map to fixed
 * texts grouped by the handler step they describe, and any other id, negative or above 27, yields
 * the resetCampaignPath() text.
 */
package app.trigger

import kotlin.jvm.internal.Lambda

/**
 * Arity 0 in Lambda and Function0 means invoke() takes no arguments; every input comes from the
 * stored handler and id.
 */
internal class CampaignHandlerLogLambda(@JvmField val handler: CampaignHandler, @JvmField val id: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (id) {
            // Ids 0 to 3 cover the four outcomes of evaluateCampaignAndResetPathIfRequired():
            // success, campaign expired, path expired and path not completed.
            0 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluateCampaignAndResetPathIfRequired() : success"
            1 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluateCampaignAndResetPathIfRequired() : campaign expired"
            2 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluateCampaignAndResetPathIfRequired() : path expired"
            3 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluateCampaignAndResetPathIfRequired() : path not completed"
            // Ids 4 to 8 trace evaluateHasNotExecutedCampaign(), with 7 reporting a campaign put
            // on the pending list because its path is missing.
            4 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluateHasNotExecutedCampaign() : processing campaign"
            5 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluateHasNotExecutedCampaign() : evaluation success"
            6 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluateHasNotExecutedCampaign() : evaluation completed"
            7 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluateHasNotExecutedCampaign() : campaign path not available, adding to pending list"
            // Ids 8, 11, 13, 14, 19 and 24 end in a colon and space only and add no detail of
            // their own.
            8 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluateHasNotExecutedCampaign() : "
            // Reads handler.campaignModule at invoke time, so the text shows its value then, not
            // when this object was built.
            9 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluatePendingEventsAndCampaigns() : " + handler.campaignModule
            10 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluatePendingEventsAndCampaigns() : pending events and campaign evaluation completed"
            11 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluatePendingEventsAndCampaigns() : "
            // Id 12 reports an event put on the pending list because its path is not ready for
            // evaluation.
            12 -> "TriggerEvaluator_1.3.2_CampaignHandler onEventPerformed() : path not ready for evaluation, adding event to pending list"
            13 -> "TriggerEvaluator_1.3.2_CampaignHandler onEventPerformed() : "
            14 -> "TriggerEvaluator_1.3.2_CampaignHandler onPrimaryNodeMatched() : "
            15 -> "TriggerEvaluator_1.3.2_CampaignHandler onPrimaryNodeMatched() : path contain hasNot executed event"
            16 -> "TriggerEvaluator_1.3.2_CampaignHandler onPrimaryNodeMatched() : primary node reset completed"
            17 -> "TriggerEvaluator_1.3.2_CampaignHandler onSdkInitialised() : " + handler.campaignModule
            // If campaignModule is null, Kotlin string concatenation writes null, giving "...
            // initialisation setup for null completed".
            18 -> "TriggerEvaluator_1.3.2_CampaignHandler onSdkInitialised() : initialisation setup for " +
                handler.campaignModule + " completed"
            19 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForPrimaryCondition() : "
            // Ids 19 to 23 trace processEventForPrimaryCondition(), ending in either success (22)
            // or failure (23) of the campaign evaluation.
            20 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForPrimaryCondition() : processing primary campaigns "
            21 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForPrimaryCondition() : node marked"
            22 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForPrimaryCondition() : campaign evaluation success"
            23 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForPrimaryCondition() : campaign evaluation failed"
            // Ids 24 to 27 trace processEventForSecondaryCondition(), from marking secondary nodes
            // to saving the path.
            24 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForSecondaryCondition() : "
            25 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForSecondaryCondition() : secondary nodes marked"
            26 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForSecondaryCondition() : campaign evaluation success"
            27 -> "TriggerEvaluator_1.3.2_CampaignHandler processEventForSecondaryCondition() : will save the path"
            else -> "TriggerEvaluator_1.3.2_CampaignHandler resetCampaignPath() : "
        }
    }
}
