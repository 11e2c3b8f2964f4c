/*
 * Lazily builds CampaignPathManager log messages from a fixed id: ids 0 to 13 select texts for the
 * path-building and filter steps, and every other id falls through to the resetCampaignNodes()
 * text.
 */
package app.trigger

import kotlin.jvm.internal.Lambda

internal class CampaignPathLog(@JvmField val pathManager: CampaignPathManager, @JvmField val id: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        // An id of 14, or any value outside 0 to 13 such as -1, gives the resetCampaignNodes()
        // prefix.
        return when (id) {
            // Ids 0 to 2 belong to appendTwoPathsWithAndOperator(): 0 is its bare prefix, while 1
            // and 2 report which of the two paths was empty.
            0 -> "TriggerEvaluator_1.3.2_CampaignPathManager appendTwoPathsWithAndOperator() : "
            1 -> "TriggerEvaluator_1.3.2_CampaignPathManager appendTwoPathsWithAndOperator() : second path is empty"
            2 -> "TriggerEvaluator_1.3.2_CampaignPathManager appendTwoPathsWithAndOperator() : first path is empty"
            // Ids 3 to 9 trace building the triggered path and condition, including 8 for an empty
            // campaign path that yields an empty object.
            3 -> "TriggerEvaluator_1.3.2_CampaignPathManager buildCampaignTriggeredPath() : no secondary condition available"
            4 -> "TriggerEvaluator_1.3.2_CampaignPathManager buildPrimaryTriggeredCondition() : "
            5 -> "TriggerEvaluator_1.3.2_CampaignPathManager buildSecondaryTriggeredCondition() : "
            6 -> "TriggerEvaluator_1.3.2_CampaignPathManager buildSecondaryTriggeredCondition() : returning single node filters"
            7 -> "TriggerEvaluator_1.3.2_CampaignPathManager buildSecondaryTriggeredPath() : trigger is of type event"
            8 -> "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggerCondition() : campaign path is empty returning empty object"
            9 -> "TriggerEvaluator_1.3.2_CampaignPathManager buildTriggerCondition() : adding secondary condition"
            // Ids 10 to 13 cover filter lookups; 12 marks the case with no next node, where the
            // filter object itself is returned.
            10 -> "TriggerEvaluator_1.3.2_CampaignPathManager getFilterObject() : "
            11 -> "TriggerEvaluator_1.3.2_CampaignPathManager getSecondaryNodeFilters() : "
            12 -> "TriggerEvaluator_1.3.2_CampaignPathManager getSecondaryNodeFilters() : next node is empty, returning filter object"
            13 -> "TriggerEvaluator_1.3.2_CampaignPathManager getSecondaryNodeFilters() : building next nodes filters"
            else -> "TriggerEvaluator_1.3.2_CampaignPathManager resetCampaignNodes() : "
        }
    }
}
