/*
 * Produces the evaluator's eligible-campaign log line from a shared reference holder.
 */
package app.handlers

import kotlin.jvm.internal.Ref

class EligibleCampaignLogLambda(evaluator: InAppEvaluator, val campaignRef: Ref.ObjectRef<*>) : () -> String {
    override operator fun invoke(): String {
        // campaignRef.element is read only when invoked, so any later reassignment of the holder
        // shows in the message.
        return "InApp_8.7.1_Evaluator getEligibleCampaignFromList() : Eligible campaign: " + campaignRef.element
    }
}
