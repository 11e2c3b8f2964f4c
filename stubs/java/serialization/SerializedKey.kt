// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package serialization

class SerializedKey(
    @JvmField val typeUrl: Any?,
    @JvmField val value: Any?,
    @JvmField val outputPrefixType: Any?,
    @JvmField val idRequirement: Any?
)
