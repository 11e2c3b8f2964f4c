/*
 * Push event carrying the clicked notification's payload; toString shows only that payload.
 */
package app.event

import app.payload.PushPayload
import app.push.PushEvent
import app.push.PushEventType

class PushClickedEvent(
    eventType: PushEventType,
    val payload: PushPayload
) : PushEvent(eventType) {

    override fun toString(): String = "PushClickedEvent(payload=" + payload + ")"
}
