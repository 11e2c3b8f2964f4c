// Stand-in for Flutter's MessageCodec (Flutter's embedding is a host program no registry serves):
// turns messages to and from the bytes sent on a channel.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface MessageCodec<T> {
    fun encodeMessage(message: T?): ByteBuffer?

    fun decodeMessage(message: ByteBuffer?): T?
}
