// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package A4

interface p_2 {
    fun c(key: String, code: Int, error: java.io.IOException?, body: ByteArray?, map: Map<*, *>)
}
