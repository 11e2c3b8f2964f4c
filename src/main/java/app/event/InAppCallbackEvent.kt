package app.event

import app.push.PushEvent
import app.push.PushEventType

/**
 * An in-app callback of the SDK (shown, dismissed, clicked, self-handled available) with the data
 * the SDK passed, for the Flutter side.
 */
class InAppCallbackEvent(
    eventType: PushEventType,
    val data: Any
) : PushEvent(eventType) {

    override fun toString(): String = "InAppCallbackEvent(eventType=$eventType, data=$data)"
}
