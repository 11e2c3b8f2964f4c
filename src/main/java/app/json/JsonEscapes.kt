package app.json

/**
 * JSON string escapes by character code: marker 1 means the text in escapeStrings replaces the
 * character, any other nonzero marker is the character written after a backslash.
 */
object JsonEscapes {
    @JvmField
    val escapeStrings: Array<String?> = arrayOfNulls(93)

    @JvmField
    val escapeMarkers: ByteArray = ByteArray(93)

    init {
        for (c in 0 until 0x20) {
            escapeStrings[c] = "\\u" + String.format("%04x", c)
            escapeMarkers[c] = 1
        }
        for ((c, e) in listOf('"' to '"', '\\' to '\\', '\t' to 't', '\b' to 'b', '\n' to 'n', '\r' to 'r', '\u000c' to 'f')) {
            escapeStrings[c.code] = "\\" + e
            escapeMarkers[c.code] = e.code.toByte()
        }
    }
}
