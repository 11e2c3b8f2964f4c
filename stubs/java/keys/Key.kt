// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package keys

/** A parsed key: its parameters, key bytes and optional id requirement. */
open class Key(@JvmField val parameters: Any?, @JvmField val keyData: Any?, @JvmField val idRequirement: Int?)
