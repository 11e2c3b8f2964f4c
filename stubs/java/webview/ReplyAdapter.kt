// Stand-in for the webview_flutter_android pigeon plumbing (Flutter plugin code, a host program here): only what the project calls.
package webview

import callbacks.ReplyCallback
import com.google.firebase.messaging.s_2

/**
 * Turns a pigeon reply into the callback's outcome: a list of more than one element is an error
 * (code, message, details), anything else a success.
 */
class ReplyAdapter(@JvmField val callback: ReplyCallback, @JvmField val kind: Int) : s_2.Reply {
    override fun reply(reply: Any?) {
        if (reply is List<*> && reply.size > 1) {
            callback.onResult(Result.failure(IllegalStateException("${reply[0]}: ${reply[1]}")))
        } else {
            callback.onResult(Result.success(Unit))
        }
    }
}
