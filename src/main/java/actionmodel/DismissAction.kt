package actionmodel

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** The action that dismisses the in-app it belongs to. */
class DismissAction(actionType: ActionType) : Action(actionType)
