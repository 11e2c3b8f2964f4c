// Stand-in for Guava FutureCallback, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package futures

interface FutureCallback {
    fun onSuccess(t: Any?)
    fun onFailure(error: Throwable)
}
