package actions

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** Runs the actions of every [conditions] entry that matches the rating of widget [widgetId]. */
class ConditionAction(actionType: ActionType, val widgetId: Int, val conditions: List<Condition>) : Action(actionType) {
    override fun toString(): String = "ConditionAction(actionType=$actionType, widgetId=$widgetId, conditions=$conditions)"
}
