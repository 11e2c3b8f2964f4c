// Stand-in for ExoPlayer's Id3Decoder.FramePredicate (outside code, no served jar here): only what the project calls.
package app.id3

fun interface FramePredicate {
    fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean
}
