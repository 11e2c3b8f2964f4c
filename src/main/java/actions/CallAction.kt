package actions

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** Opens the dialer with [phoneNumber]. */
class CallAction(actionType: ActionType, val phoneNumber: String) : Action(actionType) {
    override fun toString(): String = "CallAction(actionType=$actionType, phoneNumber=$phoneNumber)"
}
