// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package a5

class h_2 {
    class State {
        @JvmField
        var b = false
        @JvmField
        var c: Any? = null
        @JvmField
        var d: Any? = null
    }

    @JvmField
    val o = State()
}
