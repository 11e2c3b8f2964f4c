package v4

import playback.PlaybackControls

/**
 * The play and pause buttons of a video nudge, swapped by the video view as playback starts and
 * pauses.
 */
class DeviceAddPayload(val playerHolder: Any, val playButton: Any, val pauseButton: Any) : PlaybackControls {
    /** The SDK instance whose logger H_2 kind 21 writes to. */
    @JvmField var sdkInstance: Any? = null
}
