/*
 * Lazily builds CampaignHandler log messages about one event: ids 0 and 1 pick the pending-event
 * or event-received text, and any other id the evaluation-completed text.
 */
package app.trigger

import app.model.Event
import kotlin.jvm.internal.Lambda

internal class EventLogLambda(
    @JvmField val handler: CampaignHandler,
    @JvmField val event: Event?,
    @JvmField val id: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (id) {
            0 -> "TriggerEvaluator_1.3.2_CampaignHandler evaluatePendingEventsAndCampaigns() : processing " + event
            // The event is printed through its string form, and a null event appears as null.
            1 -> "TriggerEvaluator_1.3.2_CampaignHandler onEventPerformed() : event = " + event
            else -> "TriggerEvaluator_1.3.2_CampaignHandler onEventPerformed() : " + event +
                " evaluation completed"
        }
    }
}
