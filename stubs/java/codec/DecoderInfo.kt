// Stand-in for an ExoPlayer/media3 internal (outside code, no served jar): only what the project calls.
package codec

import player.TrackFormat

class DecoderInfo(val mimeType: String?, private val supportedMimeTypes: Set<String> = emptySet()) {
    fun supportsFormat(format: TrackFormat, strict: Boolean): Boolean =
        format.sampleMimeType == mimeType || format.sampleMimeType in supportedMimeTypes
}
