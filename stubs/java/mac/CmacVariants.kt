// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package mac

import cmac.CmacVariant
import java.security.GeneralSecurityException
import proto.PrefixType

object CmacVariants {
    @JvmStatic
    fun fromPrefixType(type: PrefixType): CmacVariant = when (type) {
        PrefixType.TINK -> CmacVariant.TINK
        PrefixType.CRUNCHY -> CmacVariant.CRUNCHY
        PrefixType.LEGACY -> CmacVariant.LEGACY
        PrefixType.RAW -> CmacVariant.NO_PREFIX
        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + type.getNumber())
    }
}
