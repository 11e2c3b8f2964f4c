// Stand-in for a Tink internal (obfuscated or renamed; no served jar holds it): only what the project calls.
package proto

enum class PrefixType(private val number: Int) {
    UNKNOWN_PREFIX(0), TINK(1), LEGACY(2), RAW(3), CRUNCHY(4);

    fun getNumber(): Int = number
}
