// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package da

object b_2 {
    @JvmField
    val a: Any = Any()
}
