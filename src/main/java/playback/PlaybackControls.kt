package playback

/** Receives the play/pause state of an in-app video view. */
interface PlaybackControls
