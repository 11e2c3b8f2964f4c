package app.media.extractor

/**
 * Stand-in for ExoPlayer's SeekMap.Unseekable: a stream of the given duration that cannot seek.
 */
class UnseekableIndex(override val durationUs: Long) : SeekIndex {
    override fun isSeekable(): Boolean = false
}
