// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package A4

interface k_2 {
    fun l(result: i5.d_2)
}
