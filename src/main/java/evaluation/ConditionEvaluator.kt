package evaluation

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

    private fun evaluateFilter(filter: JSONObject): Boolean {
        val name = filter.optString("name")
        val operator = filter.optString("operator")
        if (operator == "exists") return attributes.has(name) == filter.optBoolean("value", true)
        val actual = attributes.opt(name) ?: return false
        val expected = filter.opt("value")
        val result = when (operator) {
            "equals", "in" -> matches(actual, expected)
            "greaterThan" -> compare(actual, expected)?.let { it > 0 } ?: false
            "lessThan" -> compare(actual, expected)?.let { it < 0 } ?: false
            "between" -> (compare(actual, expected) ?: -1) >= 0 && (compare(actual, filter.opt("value1")) ?: 1) <= 0
            "contains" -> actual.toString().contains(expected.toString(), ignoreCase = true)
            "startsWith" -> actual.toString().startsWith(expected.toString(), ignoreCase = true)
            "endsWith" -> actual.toString().endsWith(expected.toString(), ignoreCase = true)
            else -> false
        }
        return if (filter.optBoolean("negate", false)) !result else result
    }

    private fun matches(actual: Any, expected: Any?): Boolean {
        if (expected is JSONArray) return (0 until expected.length()).any { matches(actual, expected.opt(it)) }
        val order = compare(actual, expected)
        return if (order != null) order == 0 else actual.toString().equals(expected.toString(), ignoreCase = true)
    }

    /** Numeric order of the two values, or null when either isn't a number. */
    private fun compare(actual: Any?, expected: Any?): Int? {
        val a = (actual as? Number)?.toDouble() ?: actual?.toString()?.toDoubleOrNull() ?: return null
        val b = (expected as? Number)?.toDouble() ?: expected?.toString()?.toDoubleOrNull() ?: return null
        return a.compareTo(b)
    }
}
