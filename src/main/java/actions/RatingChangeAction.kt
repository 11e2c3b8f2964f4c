package actions

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** Actions run when a rating widget changes. */
class RatingChangeAction(actionType: ActionType, val actions: List<Action>) : Action(actionType) {
    override fun toString(): String = "RatingChangeAction(actionType=$actionType, actions=$actions)"
}
