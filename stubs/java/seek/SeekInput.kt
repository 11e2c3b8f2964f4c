// Stand-in for ExoPlayer's ExtractorInput, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package seek

interface SeekInput {
    val position: Long
    val length: Long
    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
}
