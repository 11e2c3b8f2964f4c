// Stand-in for ExoPlayer's PsDurationReader.readScrValueFromPack, a fragment of an outside library that the project's InAppActionHandler holds:
// the 33-bit system clock reference at the buffer position, which is left unchanged.
package timestamps

import util.ParsableBytes

object PackHeaderReader {
    @JvmStatic
    fun readScr(buffer: ParsableBytes): Long {
        if (buffer.bytesLeft() < 9) return -9223372036854775807L
        val p = buffer.position
        val b = LongArray(5) { (buffer.data[p + it].toLong() and 0xFF) }
        return (((b[0] and 0x38) shr 3) shl 30) or ((b[0] and 0x03) shl 28) or (b[1] shl 20) or
            (((b[2] and 0xF8) shr 3) shl 15) or ((b[2] and 0x03) shl 13) or (b[3] shl 5) or ((b[4] and 0xF8) shr 3)
    }
}
