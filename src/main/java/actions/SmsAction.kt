package actions

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** Opens a messaging app with [message] for [phoneNumber]. */
class SmsAction(actionType: ActionType, val phoneNumber: String, val message: String) : Action(actionType) {
    override fun toString(): String = "SmsAction(actionType=$actionType, phoneNumber=$phoneNumber, message=$message)"
}
