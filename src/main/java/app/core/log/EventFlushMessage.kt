/*
 * Builds one of two event log lines on demand: kind 0 reports a flush for the event, and any other
 * kind reports that it cannot be tracked.
 */
package app.core.log

import app.core2.ConfigParcel
import app.model.Event

internal class EventFlushMessage(val logger: ConfigParcel, val event: Event, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> { return "Core_EventHandler flushIfRequired() : flushing data, event: ${event.name}" }
            else -> { return "Core_EventHandler trackEvent() : Cannot track event ${event.name}" }
        }
    }
}
