// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package C4

open class d_2 {
    @JvmField
    var service: Any? = null
    /** The bound service. */
    fun t(): Any? = service
}
