// Stand-in for ExoPlayer's Id3Decoder (outside code, no served jar here): keeps a tag whose header reads "ID3".
package app.decoder

import app.id3.FramePredicate
import app.metadata.TagMetadata

class Id3TagDecoder(private val predicate: FramePredicate?) {
    fun decode(data: ByteArray, size: Int): TagMetadata? {
        if (size < 10 || data[0] != 'I'.code.toByte() || data[1] != 'D'.code.toByte() || data[2] != '3'.code.toByte()) return null
        return TagMetadata(data.copyOf(size))
    }
}
