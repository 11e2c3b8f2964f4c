/*
 * Supplies a log message about an in-app action only when invoked, and which of its two wordings
 * it returns depends on the secondary constructor used to create it.
 */
package app.handlers

import app.inapp.actions.InAppActionHandler
import com.moengage.inapp.model.actions.Action

internal class ActionLogLambda private constructor(private val type:Int, private val action: Action) :Function0<Any>{

    constructor(actionHandler: InAppActionHandler, action: Action):this(0, action)

    constructor(action: Action):this(1, action)

    override fun invoke(): Any {
        return when(type){
            0 -> "InApp_8.7.1_ActionHandler conditionAction() : Condition Action: $action"

            else ->  "InApp_8.7.1_ViewEngineUtils onClick() : Will execute actionType: $action"
        }
    }
}
