// Stand-in for an injection Provider, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package providers

interface ObjectProvider {
    fun get(): Any
}
