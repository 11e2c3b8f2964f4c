// Stand-in for Flutter's BinaryMessenger (Flutter's embedding is a host program no registry
// serves): sends binary messages on named channels and sets the handler of a channel.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface BinaryMessenger {
    fun send(channel: String, message: ByteBuffer?) = send(channel, message, null)

    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)

    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    fun interface BinaryMessageHandler {
        fun onMessage(message: ByteBuffer?, reply: BinaryReply)
    }

    fun interface BinaryReply {
        fun reply(reply: ByteBuffer?)
    }
}
