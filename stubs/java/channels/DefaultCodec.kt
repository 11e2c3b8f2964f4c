// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package channels

class DefaultCodec {
    fun decodeCall(buffer: java.nio.ByteBuffer): Any? = null

    fun encodeFailure(message: String?, details: String?): java.nio.ByteBuffer? = null

    companion object {
        @JvmField
        val INSTANCE = DefaultCodec()
    }
}
