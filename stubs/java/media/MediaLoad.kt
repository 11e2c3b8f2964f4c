// Stand-in for an ExoPlayer/media3 internal (outside code, no served jar): only what the project calls.
package media

import player.TrackFormat

open class MediaLoad(var trackFormat: TrackFormat? = null)
