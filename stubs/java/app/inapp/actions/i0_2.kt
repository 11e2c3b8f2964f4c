// Stand-in for an obfuscated library internal (outside code, not served here): only what the project calls.
package app.inapp.actions

class i0_2(@JvmField val b: String?, @JvmField val i: L_2) {
    @JvmField
    var a: Any? = null

    companion object {
        @JvmStatic
        fun h(logger: L_2) {}
    }
}
