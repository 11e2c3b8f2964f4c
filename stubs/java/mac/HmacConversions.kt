// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package mac

import app.channel.HmacVariant
import java.security.GeneralSecurityException
import proto.PrefixType

object HmacConversions {
    private val hashNames = mapOf(1 to "SHA1", 2 to "SHA384", 3 to "SHA256", 4 to "SHA512", 5 to "SHA224")

    @JvmStatic
    fun toHashType(hash: Int): String = hashNames[hash] ?: throw GeneralSecurityException("Unable to parse HashType: $hash")

    @JvmStatic
    fun toVariant(type: PrefixType): HmacVariant = when (type) {
        PrefixType.TINK -> HmacVariant.TINK
        PrefixType.CRUNCHY -> HmacVariant.CRUNCHY
        PrefixType.LEGACY -> HmacVariant.LEGACY
        PrefixType.RAW -> HmacVariant.NO_PREFIX
        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber())
    }
}
