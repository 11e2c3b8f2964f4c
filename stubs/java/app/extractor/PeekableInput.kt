// Stand-in for ExoPlayer's ExtractorInput peeking part (outside code, no served jar here): only what the project calls.
package app.extractor

interface PeekableInput {
    var peekPosition: Int

    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean

    fun advancePeekPosition(length: Int, allowEndOfInput: Boolean): Boolean
}
