// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package b8

object b_2 {
    @JvmStatic
    fun c(): Boolean = false
}
