// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package p

/** Menu presenter callback. */
interface x_2 {
    fun g(menu: m, closeAll: Boolean)
    fun F(menu: m): Boolean
}
