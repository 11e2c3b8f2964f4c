/*
 * Builds log content about one event when invoked. Kind 0 returns a one-element list with the
 * event passed through LogUtils.serializeOrDefault, and every other kind returns a string. The
 * secondary constructor drops source.
 */
package app.core.log

import app.model.Event
import remotelog.KeyValuePair
import app.logging.LogUtils

internal class EventTrackedMessage(val event: Event, val kind: Int) : () -> Any? {
    /**
     * source is not stored; only event and kind are kept.
     */
    constructor(source: Any?, event: Event, kind: Int) : this(event, kind)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> listOf(KeyValuePair("Event", LogUtils.serializeOrDefault(Event.serializer(), event)))
            1 -> { "InApp_8.7.1_TriggeredInAppHandler showTriggeredInAppIfPossible() : $event" }
            2 -> { "Core_Notifier onEventTracked() : Even: $event" }
            else -> { "Core_AnalyticsHandler onEventTracked() : Will update last interaction time if required. Datapoint: ${event.attributesString}" }
        }
    }
}
