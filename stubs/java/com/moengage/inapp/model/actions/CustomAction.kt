// Stand-in for the in-app SDK's public API (its published library is not served by Maven Central):
// only the members this project calls.
package com.moengage.inapp.model.actions

import com.moengage.inapp.model.enums.ActionType

class CustomAction(actionType: ActionType, val keyValuePairs: Map<String, Any>) : Action(actionType)
