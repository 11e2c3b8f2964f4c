// Stand-in for javax.inject Provider, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package inject

interface Provider {
    fun get(): Any
}
