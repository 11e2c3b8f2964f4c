/*
 * Push event carrying a device add result; toString shows only that result.
 */
package app.event

import app.push.PushEvent
import app.push.PushEventType
import app.core2.DeviceAddResult

class PermissionEvent(
    eventType: PushEventType,
    val result: DeviceAddResult
) : PushEvent(eventType) {

    override fun toString(): String = "PermissionEvent(result=" + result + ")"
}
