// Stand-in for Sentry's util Objects (obfuscated name), a fragment of an outside library.
package app.core

object o4_2 {
    @JvmStatic
    fun <T> b(obj: T?, message: String): T = obj ?: throw IllegalArgumentException(message)
}
