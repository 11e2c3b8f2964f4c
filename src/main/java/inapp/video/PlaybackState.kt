package inapp.video

/** Playback state of an in-app video view. */
enum class PlaybackState {
    NONE,
    STARTED,
    PAUSED
}
