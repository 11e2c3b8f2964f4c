package app.trigger.model

import org.json.JSONObject

/**
 * One node of a campaign's trigger-path DAG. The evaluator reads the same fields under its own
 * names (eventName, conditionAttributes, eventType, nodeType, matched).
 */
class CampaignPathNode(
    val actionName: String,
    val attributes: JSONObject?,
    val status: ExecutionState,
    val conditionType: ConditionType,
    var hasConditionSatisfied: Boolean,
    val nextNodes: MutableSet<CampaignPathNode>
) {
    val eventName: String get() = actionName
    val conditionAttributes: JSONObject? get() = attributes
    val eventType: ExecutionState get() = status
    val nodeType: ConditionType get() = conditionType
    var matched: Boolean
        get() = hasConditionSatisfied
        set(value) {
            hasConditionSatisfied = value
        }

    override fun toString(): String =
        "CampaignPathNode(actionName='$actionName', attributes=$attributes, status=$status, " +
            "conditionType=$conditionType, hasConditionSatisfied=$hasConditionSatisfied, nextNodes=$nextNodes)"
}
