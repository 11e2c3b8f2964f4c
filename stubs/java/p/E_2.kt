// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package p

class E_2 : m() {
    @JvmField
    val A: m = m()
}
