// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package app.channel

import java.security.GeneralSecurityException

/** HmacParameters builder (kind 21): key size, tag size, hash type and variant. */
class DeviceIdentifiers(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null

    @Throws(GeneralSecurityException::class)
    fun build(): HmacParameters {
        val keySize = first as Int? ?: throw GeneralSecurityException("key size is not set")
        val tagSize = second as Int? ?: throw GeneralSecurityException("tag size is not set")
        val hash = third as String? ?: throw GeneralSecurityException("hash type is not set")
        val variant = fourth as HmacVariant? ?: throw GeneralSecurityException("variant is not set")
        if (keySize < 16) throw java.security.InvalidAlgorithmParameterException("Invalid key size in bytes $keySize; must be at least 16 bytes")
        return HmacParameters(keySize, tagSize, hash, variant)
    }

    class HmacParameters(@JvmField val keySize: Int, @JvmField val tagSize: Int, @JvmField val hashType: String, @JvmField val variant: HmacVariant)
}
