// Stand-in for an obfuscated library internal (outside code, not served here): only what the project calls.
package app.inapp.actions

open class L_2 {
    open fun H(level: Int): Boolean = false
}
