// Stand-in for a transport send's result listener (an outside library's fragment).
package callback

interface ResultCallback {
    fun onSuccess(result: Any?)
    fun onError(error: Exception)
}
