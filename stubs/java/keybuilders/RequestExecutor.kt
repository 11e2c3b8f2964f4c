// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package keybuilders

import cmac.CmacParams
import cmac.CmacVariant
import java.security.GeneralSecurityException
import keys.Key

/** Key and parameter builder: kind 3 builds an AES-SIV key, kind 5 AES-CMAC parameters. */
class RequestExecutor(@JvmField val kind: Int) {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    private var keySize: Int? = null

    fun setKeySize(size: Int) {
        if (size != 16 && size != 32) throw java.security.InvalidAlgorithmParameterException("Invalid key size $size; only 16-byte and 32-byte AES keys are supported")
        keySize = size
    }

    @Throws(GeneralSecurityException::class)
    fun buildParameters(): CmacParams {
        val size = keySize ?: throw GeneralSecurityException("key size not set")
        if (first == null) throw GeneralSecurityException("tag size not set")
        return CmacParams(size, second as CmacVariant? ?: throw GeneralSecurityException("variant not set"))
    }

    @Throws(GeneralSecurityException::class)
    fun buildKey(): Key {
        val parameters = first ?: throw GeneralSecurityException("Cannot build without parameters")
        val keyData = second ?: throw GeneralSecurityException("Cannot build without key material")
        return Key(parameters, keyData, third as Int?)
    }
}
