// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package proto

import com.google.crypto.tink.shaded.protobuf.F_2
import com.google.crypto.tink.shaded.protobuf.h_2
import com.google.crypto.tink.shaded.protobuf.n_2

/** HmacKey proto: version, hash, tag size and key bytes, serialized in that order. */
class HmacKeyData(private val version: Int, private val params: Params, private val keyValue: h_2) {
    class Params(private val hash: Int, private val tagSize: Int) {
        fun getHash(): Int = hash

        fun getTagSize(): Int = tagSize
    }

    fun getVersion(): Int = version

    fun getParams(): Params = params

    fun getKeyValue(): h_2 = keyValue

    companion object {
        @JvmStatic
        fun parseFrom(data: h_2, registry: n_2): HmacKeyData {
            val bytes = data.n()
            if (bytes.size < 3) throw F_2("Truncated HmacKey")
            return HmacKeyData(bytes[0].toInt(), Params(bytes[1].toInt(), bytes[2].toInt()), h_2(bytes.copyOfRange(3, bytes.size)))
        }
    }
}
