// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package siv

class SivParameters(@JvmField val keySize: Int, @JvmField val variant: SivVariant)
