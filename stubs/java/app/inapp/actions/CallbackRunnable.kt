// Stand-in for a success callback runnable, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package app.inapp.actions

import callbacks.FetchCallback

class CallbackRunnable(val kind: Int, val callback: Any?, val value: Any?, val flag: Boolean) : Runnable {
    override fun run() {
        (callback as? FetchCallback)?.onSuccess(value, flag)
    }
}
