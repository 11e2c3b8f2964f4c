package app.actions

import app.core2.DeviceAddResult
import app.event.PermissionEvent
import app.inapp.mapping.PushEventBus
import app.logging.Logger2
import app.message.logs.FlagStateLog
import app.permission.PermissionType
import app.push.PushEventType

/**
 * Passes the answer to the notification permission request to Flutter.
 */
class PermissionResultListener {
    fun onPermissionResult(isGranted: Boolean) {
        Logger2.print(message = FlagStateLog(this, isGranted, -1))
        PushEventBus.emit(PermissionEvent(PushEventType.PERMISSION_RESULT, DeviceAddResult(isGranted, PermissionType.PUSH)))
    }
}
