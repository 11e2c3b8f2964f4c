// Stand-in for Tink's util.Bytes (outside code, no served jar here): an immutable copy of some bytes.
package bytes

class ByteWrapper private constructor(private val data: ByteArray) {
    fun toByteArray(): ByteArray = data.copyOf()

    fun size(): Int = data.size

    companion object {
        @JvmStatic
        fun copyOf(data: ByteArray): ByteWrapper = ByteWrapper(data.copyOf())
    }
}
