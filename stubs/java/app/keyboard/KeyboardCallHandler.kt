// Stand-in for Flutter's keyboard channel handler (Flutter's embedding is a host program): answers the
// "getKeyboardState" call with an empty map of pressed keys.
package app.keyboard

import app.channel.MethodCall
import app.channel.MethodCallHandler
import app.channel.MethodResult
import app.restore.ResultReply

class KeyboardCallHandler(val owner: Any?) : MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodResult) {
        val reply = result as? ResultReply ?: return
        if (call.method == "getKeyboardState") reply.success(HashMap<Long, Long>()) else reply.notImplemented()
    }
}
