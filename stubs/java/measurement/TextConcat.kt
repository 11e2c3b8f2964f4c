// Stand-in for a string helper, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package measurement

object TextConcat {
    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}
