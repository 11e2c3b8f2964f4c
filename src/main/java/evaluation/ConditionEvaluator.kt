package evaluation

import app.filter.value.NumberArrayValue
import app.filter.value.NumberValue
import app.filter.value.StringArrayValue
import app.filter.value.StringValue
import app.handlers.MultiPurposeHandler
import conditions.Condition
import org.json.JSONArray
import org.json.JSONObject

/**
 * Evaluates a campaign filter against attribute values: [condition] holds "filter_operator"
 * ("and"/"or") and "filters", each filter a {name, operator, value[, value1]} object or a nested
 * filter group; [attributes] maps names to values.
 */
class ConditionEvaluator(private val condition: JSONObject, private val attributes: JSONObject) {

    fun evaluate(): Boolean = evaluateGroup(condition)

    private fun evaluateGroup(group: JSONObject): Boolean {
        val filters = group.optJSONArray("filters") ?: JSONArray()
        val results = (0 until filters.length()).map { i ->
            val filter = filters.getJSONObject(i)
            if (filter.has("filter_operator")) evaluateGroup(filter) else evaluateFilter(filter)
        }
        return if (group.optString("filter_operator", "and").equals("or", ignoreCase = true)) {
            results.any { it }
        } else {
            results.all { it }
        }
    }

    /**
     * Compares through the typed filter values: numbers as NumberValue (a list of them as
     * NumberArrayValue), dates (data_type "datetime") through the date condition, anything else as
     * StringValue (a list as StringArrayValue). A value that can't be read as its type fails.
     */
    private fun evaluateFilter(filter: JSONObject): Boolean {
        val name = filter.optString("name")
        val operator = filter.optString("operator", "in")
        if (operator == "exists") return attributes.has(name) == filter.optBoolean("value", true)
        val actual = attributes.opt(name) ?: return false
        val expected = filter.opt("value")
        val result = runCatching {
            when {
                filter.optString("data_type") == "datetime" -> MultiPurposeHandler(
                    30, Condition(expected, operator, filter.optString("value_type", "absolute"), filter.opt("value1"))
                ).evaluateDateCondition(actual)
                expected is Number || (expected is JSONArray && expected.opt(0) is Number) -> {
                    // getValue throws for an actual value that isn't a number.
                    val value = NumberValue(actual).also { it.getValue() }
                    val values = NumberArrayValue(expected).getValue().let { if (it is List<*>) it else listOf(it) }
                    val order = value.compareTo(NumberValue(values.first()))
                    when (operator) {
                        "equals", "in" -> values.any { value.compareTo(NumberValue(it)) == 0 }
                        "greaterThan" -> order > 0
                        "lessThan" -> order < 0
                        "between" -> order >= 0 && value.compareTo(NumberValue(filter.opt("value1"))) <= 0
                        else -> false
                    }
                }
                else -> {
                    val caseSensitive = filter.optBoolean("case_sensitive", false)
                    val text = StringValue(actual, caseSensitive).getValue() as String
                    val values = StringArrayValue(expected, caseSensitive).getValue()
                        .let { if (it is List<*>) it else listOf(it ?: StringValue(expected, caseSensitive).getValue()) }
                    when (operator) {
                        "equals", "in" -> values.any { text == it }
                        "contains" -> text.contains(values.first().toString())
                        "startsWith" -> text.startsWith(values.first().toString())
                        "endsWith" -> text.endsWith(values.first().toString())
                        else -> false
                    }
                }
            }
        }.getOrDefault(false)
        return if (filter.optBoolean("negate", false)) !result else result
    }
}
