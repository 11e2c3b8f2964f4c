// Stand-in for Flutter's BinaryMessenger (Flutter's embedding is a host program no registry
// serves): sends binary messages on named channels and sets the handler of a channel, optionally
// run on a background task queue.
package io.flutter.plugin.common

import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.Executors

interface BinaryMessenger {
    fun send(channel: String, message: ByteBuffer?) = send(channel, message, null)

    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    /** Sets [handler] to run on [taskQueue]; a messenger without queues runs it as it comes. */
    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?, taskQueue: TaskQueue?) =
        setMessageHandler(channel, handler)

    fun makeBackgroundTaskQueue(options: TaskQueueOptions): TaskQueue = TaskQueue()

    fun interface BinaryMessageHandler {
        fun onMessage(message: ByteBuffer?, reply: BinaryReply)
    }

    fun interface BinaryReply {
        fun reply(reply: ByteBuffer?)
    }

    class TaskQueueOptions(@JvmField val isSerial: Boolean = true)

    /** A queue runs what it is handed, in order, off the sender's thread. */
    class TaskQueue(private val executor: Executor = Executors.newSingleThreadExecutor()) : Executor {
        override fun execute(command: Runnable) = executor.execute(command)
    }
}
