// Stand-in for a Kotlin-compiled string helper (obfuscated name): joins two strings.
package app.inapp.actions

object k0_2 {
    @JvmStatic
    fun g(first: String, second: String): String = first + second
}
