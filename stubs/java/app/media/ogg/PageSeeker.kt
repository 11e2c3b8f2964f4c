package app.media.ogg

import app.media.extractor.MediaInput
import app.media.extractor.SeekIndex

/**
 * Stand-in for ExoPlayer's OggSeeker.
 */
interface PageSeeker {
    fun read(outcome: MediaInput): Long

    fun createSeekIndex(): SeekIndex

    fun startSeek(limit: Long)
}
