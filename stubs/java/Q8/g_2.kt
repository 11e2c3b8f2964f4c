// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package Q8

object g_2 {
    @JvmField
    val d = d8.e_2()
}
