// Stand-in for an obfuscated library helper: returns the value it is given.
package app.bridge2

object D3_2 {
    @JvmStatic
    fun a(value: Int): Int = value
}
