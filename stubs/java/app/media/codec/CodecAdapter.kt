package app.media.codec

/**
 * Stand-in for ExoPlayer's MediaCodecAdapter: the codec it drives.
 */
interface CodecAdapter {
    val codec: android.media.MediaCodec
}
