// Stand-in for Flutter's DartMessenger (Flutter's embedding is a host program): a message sent on a channel
// reaches the handler set for it, on its queue if one was given; with no handler the sender gets a null reply.
package app.engine

import app.channel.MessageHandler
import app.channel.QueueOptions
import app.channel.ReplyCallback
import app.queue.HandlerQueue
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

class DartMessageRouter {
    private val handlers = ConcurrentHashMap<String, Pair<MessageHandler, HandlerQueue?>>()

    fun setMessageHandler(channel: String, handler: MessageHandler?, queue: HandlerQueue?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler to queue
    }

    fun send(channel: String, buffer: ByteBuffer?, reply: ReplyCallback?) {
        val entry = handlers[channel]
        if (entry == null) {
            reply?.reply(null)
            return
        }
        val task = Runnable { entry.first.onMessage(buffer, ReplyCallback { r -> reply?.reply(r) }) }
        entry.second?.execute(task) ?: task.run()
    }

    fun makeBackgroundTaskQueue(options: QueueOptions): HandlerQueue = HandlerQueue()
}
