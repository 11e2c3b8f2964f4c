// Stand-in for ExoPlayer's ParsableByteArray, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package util

class ParsableBytes {
    var data: ByteArray = ByteArray(0)
        private set
    var position: Int = 0
        private set
    var limit: Int = 0
        private set

    fun reset(limit: Int) {
        if (data.size < limit) data = ByteArray(limit)
        this.limit = limit
        position = 0
    }

    fun resetData(data: ByteArray, limit: Int) {
        this.data = data
        this.limit = limit
        position = 0
    }

    fun bytesLeft(): Int = limit - position

    fun setPosition(position: Int) {
        this.position = position
    }

    fun skipBytes(count: Int) {
        position += count
    }

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF

    fun readUnsignedShort(): Int = (readUnsignedByte() shl 8) or readUnsignedByte()
}
