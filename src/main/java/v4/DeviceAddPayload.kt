package v4

import playback.PlaybackControls

/**
 * The play and pause buttons of a video nudge, swapped by the video view as playback starts and
 * pauses.
 */
class DeviceAddPayload(val playerHolder: Any, val playButton: Any, val pauseButton: Any) : PlaybackControls
