package bytes

/**
 * An immutable copy of a byte array.
 */
class ByteSeq private constructor(val data: ByteArray) {
    companion object {
        fun copyFrom(bytes: ByteArray) = ByteSeq(bytes.copyOf())
    }
}
