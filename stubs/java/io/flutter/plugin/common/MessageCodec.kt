// Stand-in for Flutter's MessageCodec (Flutter's embedding is a host program no registry serves):
// turns messages to and from the bytes sent on a channel. StandardMessageCodec encodes the same
// plain values as Flutter's (null, booleans, numbers, strings, lists, maps), with Java
// serialization instead of Flutter's wire format.
package io.flutter.plugin.common

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer

interface MessageCodec<T> {
    fun encodeMessage(message: T?): ByteBuffer?

    fun decodeMessage(message: ByteBuffer?): T?
}

class StandardMessageCodec : MessageCodec<Any?> {
    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) return null
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(message) }
        return ByteBuffer.wrap(bytes.toByteArray())
    }

    override fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) return null
        val bytes = ByteArray(message.remaining()).also { message.get(it) }
        return ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() }
    }

    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}
