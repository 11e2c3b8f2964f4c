// Stand-in for the webview_flutter plugin's reply of a Pigeon call (an outside fragment): hands
// the Dart side's raw reply to the callback.
package webview

import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer

class ReplyHandler(@JvmField val callback: (Any?) -> Unit, @JvmField val kind: Int) : BinaryMessenger.BinaryReply {
    constructor(kind: Int, callback: (Any?) -> Unit) : this(callback, kind)

    override fun reply(reply: ByteBuffer?) {
        callback(reply)
    }
}
