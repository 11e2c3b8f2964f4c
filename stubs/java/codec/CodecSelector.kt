// Stand-in for an ExoPlayer/media3 internal (outside code, no served jar): only what the project calls.
package codec

import player.TrackFormat

object CodecSelector {
    /** The other mime type a decoder of this format may declare; none known here. */
    fun alternativeMimeType(format: TrackFormat): String? = null
}
