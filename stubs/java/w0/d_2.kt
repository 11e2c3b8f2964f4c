// Stand-in for AndroidX core's Preconditions (obfuscated name).
package w0

object d_2 {
    /** checkState: throws IllegalStateException with the message when the condition fails. */
    @JvmStatic
    fun h(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}
