// Stand-in for Flutter's BinaryMessenger under the name the code uses (Flutter's embedding is a host program).
package app.channel

import app.queue.HandlerQueue
import java.nio.ByteBuffer

interface MessageTransport {
    fun setMessageHandler(channel: String, handler: MessageHandler?)
    fun setMessageHandler(channel: String, handler: MessageHandler?, queue: HandlerQueue?)
    fun sendMessage(buffer: ByteBuffer?, channel: String)
    fun send(channel: String, buffer: ByteBuffer?, reply: ReplyCallback?)
    fun makeBackgroundTaskQueue(options: QueueOptions): HandlerQueue
}
