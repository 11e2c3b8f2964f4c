package app.media.extractor

/**
 * Stand-in for ExoPlayer's ExtractorInput: the read position in the stream.
 */
interface MediaInput {
    val position: Long
}
