// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package app.inapp.actions

class A1_2 {
    @JvmField
    var l: Any? = null
    fun r(key: String, code: Int, error: java.io.IOException?, body: ByteArray?, map: Map<*, *>) {}
}
