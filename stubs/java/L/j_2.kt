// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package L

object j_2 {
    @JvmField
    val i0: Any = "internal.targetClass"
    @JvmField
    val h0: Any = "internal.targetName"
}
