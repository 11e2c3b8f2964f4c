// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package p

/** Menu builder. */
open class m {
    fun k(): m = this
    fun c(closeAll: Boolean) {}
}
