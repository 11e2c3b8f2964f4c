// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package siv

import proto.PrefixType

object VariantTable {
    @JvmField
    val byPrefixType: Map<PrefixType, SivVariant?> = mapOf(
        PrefixType.TINK to SivVariant.TINK,
        PrefixType.CRUNCHY to SivVariant.CRUNCHY,
        PrefixType.LEGACY to SivVariant.CRUNCHY,
        PrefixType.RAW to SivVariant.NO_PREFIX
    )
}
