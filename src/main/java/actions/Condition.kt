package actions

import com.moengage.inapp.model.actions.Action
import org.json.JSONObject

/** One branch of a [ConditionAction]: [actions] run when [conditionAttribute] matches. */
class Condition(val conditionAttribute: JSONObject, val actions: List<Action>) {
    override fun toString(): String = "Condition(conditionAttribute=$conditionAttribute, actions=$actions)"
}
