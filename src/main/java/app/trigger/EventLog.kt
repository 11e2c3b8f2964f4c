/*
 * Lazily builds a log message about a trigger event, picking one of three texts by caseIndex (0,
 * 1, or any other value) and embedding the event's string form.
 */
package app.trigger

import app.trigger.model.TriggerEvent

internal class EventLog(manager: CampaignPathManager, private val event: TriggerEvent, private val caseIndex: Int) : () -> String {
    override fun invoke(): String {
        return when (caseIndex) {
            0 -> "TriggerEvaluator_1.3.2_CampaignPathManager markMatchingPrimaryNodesForEvent() : event = $event"
            1 -> "TriggerEvaluator_1.3.2_CampaignPathManager markMatchingSecondaryNodesForEvent() : event = $event"
            else -> "TriggerEvaluator_1.3.2_CampaignPathManager resetNonMatchingPrimaryEvent() : event = $event"
        }
    }
}
