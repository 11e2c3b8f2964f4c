package actions

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** Shares [shareText] through the system chooser. */
class ShareAction(actionType: ActionType, val shareText: String) : Action(actionType) {
    override fun toString(): String = "ShareAction(actionType=$actionType, shareText=$shareText)"
}
