// Stand-in for a camera library's dispatch of a pending request (an obfuscated outside fragment):
// marks the request dispatched.
package dispatch

import request.PendingRequest

class DispatchRunnable(@JvmField val kind: Int, @JvmField val request: PendingRequest?, @JvmField val callback: Any?) : Runnable {
    override fun run() {
        request?.isDispatched = true
    }
}
