// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package A4

class l {
    @JvmField
    var b: Any? = null
}
