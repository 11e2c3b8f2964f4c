package actions

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** Copies [textToCopy] to the clipboard and shows [message] as a toast. */
class CopyAction(actionType: ActionType, val textToCopy: String, val message: String?) : Action(actionType) {
    override fun toString(): String = "CopyAction(actionType=$actionType, textToCopy=$textToCopy, message=$message)"
}
