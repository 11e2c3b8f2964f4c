// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package keybuilders

import java.security.GeneralSecurityException
import keys.Key

/** Key builder (kind 4: an HMAC key) from parameters, key bytes and id requirement. */
class KeyAssembler(@JvmField val kind: Int) {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null

    @Throws(GeneralSecurityException::class)
    fun build(): Key {
        val parameters = first ?: throw GeneralSecurityException("Cannot build without parameters")
        val keyData = second ?: throw GeneralSecurityException("Cannot build without key material")
        return Key(parameters, keyData, third as Int?)
    }
}
