// Stand-in for a comparable filter value, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package values

class ComparableValue(private val actual: Any?) : ValueWrapper, Comparable<ComparableValue> {
    override fun value(): Any? = actual

    override fun compareTo(other: ComparableValue): Int = if (actual == other.actual) 0 else actual.toString().compareTo(other.actual.toString())
}
