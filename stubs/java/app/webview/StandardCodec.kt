// Stand-in for Flutter's StandardMessageCodec (Flutter's embedding is a host program no registry
// serves): encodes the same plain values (null, booleans, numbers, strings, lists, maps) to bytes
// and back, with Java serialization instead of Flutter's wire format.
package app.webview

import io.flutter.plugin.common.MessageCodec
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer

class StandardCodec : MessageCodec<Any?> {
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
}
