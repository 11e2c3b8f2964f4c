// Stand-in for a CallbackToFutureAdapter completer, a fragment of an outside library that the project's InAppActionHandler holds.
package completers

fun interface ListCompleter {
    fun complete(value: Any?): Boolean
}
