// Stand-in for a library completion callback, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package callbacks

interface CompletionCallback {
    fun onSuccess()
}
