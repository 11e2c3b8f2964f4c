/*
 * Supplies the evaluator's eligibility log messages, picked by logIndex. Indices 0 and 1 report
 * which delayed campaigns are excluded; the rest record a display check that passed, or an expiry
 * failure. Indices 0 and 1 look up the instance module from evaluator.sdkInstance each time they
 * are invoked, so they show the scheduled set as it is at that moment.
 */
package app.handlers

class EvaluatorEligibilityLogLambda(val evaluator: InAppEvaluator, val logIndex: Int) : () -> String {
    override fun invoke(): String {
        when (logIndex) {
            // The keys set is joined through its toString, so ids a and b appear as [a, b], and an
            // empty map gives [].
            0 -> return "InApp_8.7.1_Evaluator getAllEligibleCampaignsFromList(): Exclude already scheduled delay in-app campaigns with campaignIds=" +
                InAppManagerProvider.getInstanceModule(evaluator.sdkInstance).scheduledDelayedCampaigns.keys
            // Same lookup as index 0, but the text names the single-campaign search.
            1 -> return "InApp_8.7.1_Evaluator getEligibleCampaignFromList(): Exclude already scheduled delay in-app campaigns with campaignIds=" +
                InAppManagerProvider.getInstanceModule(evaluator.sdkInstance).scheduledDelayedCampaigns.keys
            2 -> return "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Global minimum delay check passed."
            3 -> return "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Cannot show campaign: meta.campaignId reason: campaign expired"
            4 -> return "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Campaign expiry check passed."
            5 -> return "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Show only in screen check has passed"
            6 -> return "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay(): Context check has passed."
            7 -> return "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay(): Max count check passed."
            8 -> return "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay(): Minimum delay between same campaign check passed."
            // Indices 2 to 9 and the fallback are fixed texts with no values inserted.
            9 -> return "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : Max nudges display on screen check passed"
            else -> return "InApp_8.7.1_Evaluator isCampaignEligibleForDisplay() : InApp Blocked on screen check passed."
        }
    }
}
