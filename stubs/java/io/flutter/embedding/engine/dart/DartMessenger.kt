// Stand-in for Flutter's engine messenger (Flutter's embedding is a host program no registry
// serves): a message sent on a channel reaches the handler set for that channel and its reply is
// handed back to the sender; with no handler the sender gets a null reply, as in Flutter.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

class DartMessenger : BinaryMessenger {
    private val handlers = ConcurrentHashMap<String, BinaryMessenger.BinaryMessageHandler>()

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        val handler = handlers[channel]
        if (handler == null) {
            callback?.reply(null)
            return
        }
        message?.rewind()
        handler.onMessage(message) { reply -> callback?.reply(reply?.also { it.rewind() }) }
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }
}
