// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package app.dispatch

class DispatchContext(@JvmField val eventTarget: dbexec.EventTarget) {
    fun getLogger(name: String): dblogging.LogWrapper = dblogging.LogWrapper(name)
}
