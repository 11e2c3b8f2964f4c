// Stand-in for Play services TaskCompletionSource, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package taskutil

interface TaskSource {
    fun setResult(result: Any?)
}
