// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package G9

object b_2 {
    @JvmStatic
    fun r(level: Int, t: Throwable?, data: Any?, message: Any?, flags: Int) {}
}
