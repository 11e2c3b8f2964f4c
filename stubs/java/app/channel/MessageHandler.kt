// Stand-in for Flutter's BinaryMessageHandler (Flutter's embedding is a host program): only what the project calls.
package app.channel

import java.nio.ByteBuffer

fun interface MessageHandler {
    fun onMessage(message: ByteBuffer?, reply: ReplyCallback)
}
