package app.media.codec

/**
 * Stand-in for ExoPlayer's MediaCodecAdapter.Factory.
 */
interface CodecAdapterFactory {
    fun createAdapter(plan: CodecConfiguration): CodecAdapter
}
