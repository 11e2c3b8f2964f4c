package app.media.extractor

/**
 * Stand-in for ExoPlayer's SeekMap: the stream's duration and whether it can seek.
 */
interface SeekIndex {
    val durationUs: Long

    fun isSeekable(): Boolean
}
