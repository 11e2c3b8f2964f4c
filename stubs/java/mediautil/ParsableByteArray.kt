// Stand-in for ExoPlayer ParsableByteArray, a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package mediautil

class ParsableByteArray {
    var data: ByteArray = ByteArray(0)
        private set
    var position = 0
        private set
    private var limit = 0

    fun reset(data: ByteArray, limit: Int) {
        this.data = data
        this.limit = limit
        position = 0
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun bytesLeft(): Int = limit - position

    fun readInt(): Int {
        val value = (data[position].toInt() and 0xFF shl 24) or (data[position + 1].toInt() and 0xFF shl 16) or
            (data[position + 2].toInt() and 0xFF shl 8) or (data[position + 3].toInt() and 0xFF)
        position += 4
        return value
    }

    fun skipBytes(count: Int) {
        position += count
    }
}
