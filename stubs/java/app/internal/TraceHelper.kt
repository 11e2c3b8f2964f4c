// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package app.internal

object TraceHelper {
    @JvmStatic
    fun check() {}
}
