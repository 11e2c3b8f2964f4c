// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package proto

import com.google.crypto.tink.shaded.protobuf.F_2
import com.google.crypto.tink.shaded.protobuf.h_2
import com.google.crypto.tink.shaded.protobuf.n_2

/** AesSivKey proto: version and key bytes; the serialized form is one version byte then the key. */
class AesSivKeyData(private val version: Int, private val keyValue: h_2) {
    fun getVersion(): Int = version

    fun getKeyValue(): h_2 = keyValue

    companion object {
        @JvmStatic
        fun parseFrom(data: h_2, registry: n_2): AesSivKeyData {
            val bytes = data.n()
            if (bytes.isEmpty()) throw F_2("Empty AesSivKey")
            return AesSivKeyData(bytes[0].toInt(), h_2(bytes.copyOfRange(1, bytes.size)))
        }
    }
}
