// Stand-in for a filter condition, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package conditions

class Condition(val value: Any?, val operator: String, val valueType: String?, val secondValue: Any?)
