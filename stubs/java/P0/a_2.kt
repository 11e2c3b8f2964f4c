// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package P0

/** Editable factory. */
class a_2 : android.text.Editable.Factory() {
    companion object {
        @JvmField
        val a = Any()
        @JvmField
        var b: a_2? = null
        @JvmField
        var c: Class<*>? = null
    }
}
