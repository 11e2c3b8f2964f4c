// Stand-in for a failure callback runnable, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package runnables

import callbacks.FetchCallback

class FailureRunnable(val resultCode: Int, val kind: Int, val callback: Any?) : Runnable {
    override fun run() {
        (callback as? FetchCallback)?.onFailure(resultCode)
    }
}
