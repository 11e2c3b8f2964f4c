// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package r6

class p_2 {
    @JvmField
    var d: Any? = null
    @JvmField
    var f: Any? = null
}
