// Stand-in for ExoPlayer's ExoPlaybackException (outside-library fragment).
package app.player

open class PlaybackException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
