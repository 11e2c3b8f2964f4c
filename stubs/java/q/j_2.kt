// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package q

class j_2 {
    @JvmField
    var c: p.m? = null
    @JvmField
    var e: p.x_2? = null
}
