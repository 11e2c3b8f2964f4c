// Stand-in for the in-app SDK's public API (its published library is not served by Maven Central):
// only the members this project calls.
package com.moengage.inapp.model.actions

import com.moengage.inapp.model.enums.ActionType
import com.moengage.inapp.model.enums.NavigationType

class NavigationAction(
    actionType: ActionType,
    val navigationType: NavigationType,
    val navigationUrl: String,
    val keyValuePairs: Map<String, Any>?
) : Action(actionType)
