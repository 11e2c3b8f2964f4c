// Stand-in for an obfuscated library internal (outside code, not served here): only what the project calls.
package app.inapp.actions

open class L_2 {
    class Channel {
        fun d(message: String) {}
        fun c(e: Throwable?, message: String) {}
    }

    @JvmField
    val o = Channel()

    open fun H(level: Int): Boolean = false
}
