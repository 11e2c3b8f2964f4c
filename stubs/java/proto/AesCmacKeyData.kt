// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package proto

import com.google.crypto.tink.shaded.protobuf.F_2
import com.google.crypto.tink.shaded.protobuf.h_2
import com.google.crypto.tink.shaded.protobuf.n_2

/** AesCmacKey proto: version, tag size and key bytes, serialized as version, tag size, key. */
class AesCmacKeyData(private val version: Int, private val params: Params, private val keyValue: h_2) {
    class Params(private val tagSize: Int) {
        fun getTagSize(): Int = tagSize
    }

    fun getVersion(): Int = version

    fun getParams(): Params = params

    fun getKeyValue(): h_2 = keyValue

    companion object {
        @JvmStatic
        fun parseFrom(data: h_2, registry: n_2): AesCmacKeyData {
            val bytes = data.n()
            if (bytes.size < 2) throw F_2("Truncated AesCmacKey")
            return AesCmacKeyData(bytes[0].toInt(), Params(bytes[1].toInt()), h_2(bytes.copyOfRange(2, bytes.size)))
        }
    }
}
