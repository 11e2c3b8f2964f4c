// Stand-in for ExoPlayer's PsBinarySearchSeeker peekIntAtPosition, a fragment of an outside library that the project's InAppActionHandler holds.
package packets

object PacketUtil {
    /** The big-endian int of the 4 bytes at [position]. */
    @JvmStatic
    fun peekInt(data: ByteArray, position: Int): Int =
        ((data[position].toInt() and 0xFF) shl 24) or ((data[position + 1].toInt() and 0xFF) shl 16) or
            ((data[position + 2].toInt() and 0xFF) shl 8) or (data[position + 3].toInt() and 0xFF)
}
