package actions

import com.moengage.inapp.model.actions.Action
import com.moengage.inapp.model.enums.ActionType

/** Opens the notification settings of the app. */
class NavigateToSettingsAction(actionType: ActionType) : Action(actionType)
