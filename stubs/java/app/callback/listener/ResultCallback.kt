// Stand-in for a result callback, a fragment of an outside library that the project's MultiLogLambda holds.
package app.callback.listener

import app.callback.data.CallbackResult

fun interface ResultCallback {
    fun onResult(result: CallbackResult)
}
