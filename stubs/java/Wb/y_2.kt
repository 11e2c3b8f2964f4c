// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package Wb

/** Flutter JSONMethodCodec. */
object y_2 {
    @JvmField
    val a: Any = Any()
}
