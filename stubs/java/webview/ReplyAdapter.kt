// Stand-in for the webview_flutter_android pigeon plumbing (Flutter plugin code, a host program here): only what the project calls.
package webview

import callbacks.ReplyCallback
import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer

/**
 * Turns a pigeon reply into the callback's outcome: no reply means the channel could not be
 * reached, any reply a success.
 */
class ReplyAdapter(@JvmField val callback: ReplyCallback, @JvmField val kind: Int) : BinaryMessenger.BinaryReply {
    override fun reply(reply: ByteBuffer?) {
        if (reply == null) {
            callback.onResult(Result.failure(IllegalStateException("channel-error")))
        } else {
            callback.onResult(Result.success(Unit))
        }
    }
}
