// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package app.dispatch

fun interface RaiserListener {
    fun onRaiserReady(raiser: io.sentry.GenericWrapper)
}
