/*
 * Lazily builds log messages for both CampaignHandler and CampaignPathManager steps from one id,
 * covering path cleanup, campaign updates, hasNot-event checks, path existence and secondary
 * filter building. Ids 0 to 28 map to fixed texts, and any other id yields the multi-next-node
 * text of getSecondaryNodeFilters(). The class is public and takes id as its first argument.
 */
package app.trigger

import kotlin.jvm.internal.Lambda

class CampaignPathLogLambda(@JvmField val id: Int, receiver: Any?) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        // when(id) matches exact values, so 29, 100 or -1 all reach the else text.
        return when (id) {
            // Ids 0 to 7 are CampaignHandler messages: path deletion, start-up, removal of
            // non-active campaigns and updateCampaignsForEvaluation().
            0 -> "TriggerEvaluator_1.3.2_CampaignHandler deleteAllCampaignPaths() : "
            1 -> "TriggerEvaluator_1.3.2_CampaignHandler onSdkInitialised() : secondary path expired"
            2 -> "TriggerEvaluator_1.3.2_CampaignHandler onSdkInitialised() : "
            3 -> "TriggerEvaluator_1.3.2_CampaignHandler removeNonActiveCampaign() : "
            4 -> "TriggerEvaluator_1.3.2_CampaignHandler updateCampaignsForEvaluation() : campaign not available, will add to evaluation list"
            5 -> "TriggerEvaluator_1.3.2_CampaignHandler updateCampaignsForEvaluation() : campaign added in evaluation list"
            6 -> "TriggerEvaluator_1.3.2_CampaignHandler updateCampaignsForEvaluation() : all campaign added to list"
            7 -> "TriggerEvaluator_1.3.2_CampaignHandler updateCampaignsForEvaluation() : "
            // Ids 8 to 11 follow doesContainHasNotEvent(): false when no nodes exist, true on a
            // hasNot event, or no hasNot event found.
            8 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesContainHasNotEvent() : "
            9 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesContainHasNotEvent() : no nodes available, returning false"
            10 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesContainHasNotEvent() : event type hasNot, returning true"
            11 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesContainHasNotEvent() : no hasNot event found"
            // Ids 12 to 25 trace doesPathExistForCampaign() walking primary and then secondary
            // nodes; 12 and 16 share one text, as do 20 and 25, so only the id separates those
            // steps.
            12 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : path found for secondary events"
            13 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : eventType hasNotExecuted"
            14 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : node matched, checking for other path if any"
            15 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : proceeding with next nodes as trigger point is scheduled job"
            16 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : path found for secondary events"
            17 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : no path exist"
            // Ids 18 to 21 cover primary nodes: an unmatched node moves to the next primary, a
            // matched one checks next nodes, and 21 reports a path made of primary events only.
            18 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : processing primary node"
            19 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : node not matched, continue with next primary node"
            20 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : node matched, checking for next nodes"
            21 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : path found with primary events only"
            // Ids 22 to 25 cover secondary nodes, with 23 for a hasExecuted event type and 13 for
            // hasNotExecuted.
            22 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : processing secondary node"
            23 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : eventType hasExecuted"
            24 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : node not matched checking for other path"
            25 -> "TriggerEvaluator_1.3.2_CampaignPathManager doesPathExistForCampaign() : node matched, checking for next nodes"
            // Ids 26 to 28 describe how getSecondaryNodeFilters() attaches filters: a single next
            // node, appending to an existing operator, or building an and operator when none
            // exists.
            26 -> "TriggerEvaluator_1.3.2_CampaignPathManager getSecondaryNodeFilters() : single next node"
            27 -> "TriggerEvaluator_1.3.2_CampaignPathManager getSecondaryNodeFilters() : directly appending to last filter operator"
            28 -> "TriggerEvaluator_1.3.2_CampaignPathManager getSecondaryNodeFilters() : no filter operator available, building and operator"
            else -> "TriggerEvaluator_1.3.2_CampaignPathManager getSecondaryNodeFilters() : multi next node, adding or operator"
        }
    }
}
