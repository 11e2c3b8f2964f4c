package actions

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** Sets [content] as the text of widget [widgetId]. */
class SetTextAction(actionType: ActionType, val widgetId: Int, val content: String) : Action(actionType) {
    override fun toString(): String = "SetTextAction(actionType=$actionType, widgetId=$widgetId, content=$content)"
}
