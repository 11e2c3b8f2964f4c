// Stand-in for ExoPlayer's MimeTypes.getTrackType (outside code, no served jar here).
package mediacommon

object MimeTypeUtil {
    const val TRACK_TYPE_UNKNOWN = -1
    const val TRACK_TYPE_AUDIO = 1
    const val TRACK_TYPE_VIDEO = 2
    const val TRACK_TYPE_TEXT = 3

    @JvmStatic
    fun trackTypeOf(mimeType: String?): Int = when {
        mimeType == null -> TRACK_TYPE_UNKNOWN
        mimeType.startsWith("audio/") -> TRACK_TYPE_AUDIO
        mimeType.startsWith("video/") -> TRACK_TYPE_VIDEO
        mimeType.startsWith("text/") || mimeType.startsWith("application/x-subrip") -> TRACK_TYPE_TEXT
        else -> TRACK_TYPE_UNKNOWN
    }
}
