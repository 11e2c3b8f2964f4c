package permission

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** A notification permission request, with how often it was requested before. */
class NotificationPermissionAction(actionType: ActionType, val requestCount: Int) : Action(actionType) {
    override fun toString(): String = "NotificationPermissionAction(actionType=$actionType, requestCount=$requestCount)"
}
