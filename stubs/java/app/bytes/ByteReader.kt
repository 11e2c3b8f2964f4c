// Stand-in for ExoPlayer's ParsableByteArray (outside code, no served jar here): a byte array read from a position.
package app.bytes

class ByteReader(size: Int) {
    @JvmField
    var data = ByteArray(size)

    private var position = 0

    fun setPosition(position: Int) {
        this.position = position
    }

    fun skipBytes(count: Int) {
        position += count
    }

    private fun next(): Int = data[position++].toInt() and 0xFF

    fun readUnsignedInt24(): Int = (next() shl 16) or (next() shl 8) or next()

    fun readSynchSafeInt(): Int = (next() shl 21) or (next() shl 14) or (next() shl 7) or next()
}
