// Stand-in for an obfuscated library internal (outside code, not served here): only what the project calls.
package e6

object u_2 {
    @JvmStatic
    fun a(): Any? = null
}
