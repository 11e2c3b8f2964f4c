// Stand-in for media3's SubtitleTranscodingTrackOutput sample (an outside fragment).
package subtitle

class EncodedSample(@JvmField val data: ByteArray, @JvmField val timeUs: Long)
