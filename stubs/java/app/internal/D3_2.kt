// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package app.internal

class D3_2 {
    companion object {
        @JvmField
        val TYPE_THICK: Any = "THICK"
        @JvmField
        val TYPE_THIN: Any = "THIN"
    }
}
