package actions

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** Runs [actions] with the input of widget [widgetId]. */
class UserInputAction(
    actionType: ActionType,
    val inputType: InputType,
    val widgetId: Int,
    val actions: List<Action>
) : Action(actionType) {
    override fun toString(): String =
        "UserInputAction(actionType=$actionType, inputType=$inputType, widgetId=$widgetId, actions=$actions)"
}
