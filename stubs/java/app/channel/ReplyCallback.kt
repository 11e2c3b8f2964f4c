// Stand-in for Flutter's BinaryReply (Flutter's embedding is a host program): only what the project calls.
package app.channel

import java.nio.ByteBuffer

fun interface ReplyCallback {
    fun reply(reply: ByteBuffer?)
}
