// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package app.internal

object w0_2 {
    /** A map holding [value] under [key]. */
    @JvmStatic
    fun q(key: String, value: Any?): HashMap<String, Any?> = hashMapOf(key to value)
}
