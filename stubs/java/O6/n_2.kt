// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package O6

class n_2 {
    class Sink {
        @JvmField
        var a: Any? = null
        fun O(value: Any?, extra: Any?) {}
        fun d(value: Any?) {}
    }

    @JvmField
    val m = Sink()
    @JvmField
    val e = Sink()
    @JvmField
    val r = Sink()

    companion object {
        @JvmStatic
        fun a(controller: n_2) {}
    }
}
