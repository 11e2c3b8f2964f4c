// Stand-in for an injection Provider, a fragment of an outside library that the project's InAppActionHandler holds.
package inapp

fun interface ValueProvider {
    fun get(): Any?
}
