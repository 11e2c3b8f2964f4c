// Stand-in for EmojiCompat's metadata list reader (an outside library's fragment): keeps the font
// file's bytes as the metadata.
package app.internal

import java.nio.ByteBuffer

object MetadataParser {
    fun parse(buffer: ByteBuffer): ByteBuffer = buffer.duplicate()
}
