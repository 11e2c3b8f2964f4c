package app.media.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface

/**
 * Stand-in for ExoPlayer's MediaCodecAdapter.Configuration: the codec and how to configure it.
 */
class CodecConfiguration(
    val codecInfo: MediaCodecInfo,
    val mediaFormat: MediaFormat,
    val surface: Surface?,
    val crypto: MediaCrypto?
) {
    /** The format of the track, as far as the code reads it. */
    val format: Format get() = Format(mediaFormat.getString(MediaFormat.KEY_MIME))

    class Format(val sampleMimeType: String?)
}
