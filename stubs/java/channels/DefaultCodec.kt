// Flutter's StandardMethodCodec under the name and with the two members GenericWrapper's
// method-channel role calls: a call decoded from its message, an error answer encoded.
package channels

import io.flutter.plugin.common.StandardMethodCodec
import java.nio.ByteBuffer

class DefaultCodec {
    fun decodeCall(buffer: ByteBuffer?): Any? = StandardMethodCodec.INSTANCE.decodeMethodCall(buffer!!)

    fun encodeFailure(message: String?, details: String?): ByteBuffer? =
        StandardMethodCodec.INSTANCE.encodeErrorEnvelope("error", message, details)

    companion object {
        @JvmField
        val INSTANCE = DefaultCodec()
    }
}
