// Stand-in for Flutter's engine messenger (Flutter's embedding is a host program no registry
// serves): a message from Dart reaches the platform handler set for its channel, on the handler's
// task queue when one was given, and a message sent to Dart reaches the Dart side's handler of the
// channel; no Dart code runs here, so whoever plays Dart sets those. With no handler the sender
// gets a null reply, and a second reply to one message throws, as in Flutter.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class DartMessenger : BinaryMessenger {
    private val handlers = ConcurrentHashMap<String, Pair<BinaryMessenger.BinaryMessageHandler, BinaryMessenger.TaskQueue?>>()

    private val dartHandlers = ConcurrentHashMap<String, BinaryMessenger.BinaryMessageHandler>()

    /** Sends [message] to the Dart side. */
    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) =
        deliver(dartHandlers[channel], message, callback)

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) =
        setMessageHandler(channel, handler, null)

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?, taskQueue: BinaryMessenger.TaskQueue?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler to taskQueue
    }

    /** A message Dart sends on [channel]. */
    fun handleMessageFromDart(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        val entry = handlers[channel]
        val task = Runnable { deliver(entry?.first, message, callback) }
        entry?.second?.execute(task) ?: task.run()
    }

    /** Sets the Dart side's handler of [channel]. */
    fun setDartMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        if (handler == null) dartHandlers.remove(channel) else dartHandlers[channel] = handler
    }

    private fun deliver(handler: BinaryMessenger.BinaryMessageHandler?, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        if (handler == null) {
            callback?.reply(null)
            return
        }
        message?.rewind()
        val replied = AtomicBoolean(false)
        handler.onMessage(message) { reply ->
            check(replied.compareAndSet(false, true)) { "Reply already submitted" }
            callback?.reply(reply?.also { it.rewind() })
        }
    }
}
