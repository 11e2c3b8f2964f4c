// Stand-in for a filter value wrapper, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package values

interface ValueWrapper {
    fun value(): Any?
}
