// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package q5

/** Task completion source. */
class g_2 {
    @JvmField
    var result: Any? = null
    fun b(value: Any?) {
        result = value
    }
}
