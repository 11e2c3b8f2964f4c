// Stand-in for Guava's FutureCallback (outside code, no served jar in the build): only what the project calls.
package app.futures

interface FutureResultCallback {
    fun onSuccess(result: Any?)
    fun onFailure(t: Throwable)
}
