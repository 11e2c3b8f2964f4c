// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package a1

class e_2 {
    @JvmField
    var a: Int = 0
}
