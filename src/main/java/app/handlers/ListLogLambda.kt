/*
 * Formats log messages that carry a list for several components, picking the text by logIndex and
 * appending the list's string form.
 */
package app.handlers

class ListLogLambda(val logIndex: Int, val list: ArrayList<*>) : () -> String {
    /**
     * Takes an owner first, then the list and the index, and discards the owner.
     */
    constructor(owner: Any?, list: ArrayList<*>, logIndex: Int) : this(logIndex, list)

    override fun invoke(): String {
        when (logIndex) {
            0 -> return "InApp_8.7.1_Evaluator getAllEligibleCampaignsFromList() : Eligible campaign: " + list
            // The list is appended through its toString, for example [a, b].
            1 -> return "InApp_8.7.1_ViewEngineUtils onClick() : Will try to execute actionType: " + list
            2 -> return "TriggerEvaluator_1.3.2_CampaignHandler removeNonActiveCampaign() : " + list
            3 -> return "TriggerEvaluator_1.3.2_CampaignHandler removeNonActiveCampaign() : non-active campaigns " + list
            else -> return "fetchAuthorities(): blockedAuthorities = " + list
        }
    }
}
