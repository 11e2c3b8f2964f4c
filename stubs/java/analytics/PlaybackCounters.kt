// Stand-in for a media3/ExoPlayer internal (outside code, no served jar): only what the project calls.
package analytics

open class PlaybackCounters {
    var lastError: player.PlayerError? = null
    var totalDropped = 0
    var totalRendered = 0
    var lastTrackFormat: player.TrackFormat? = null
}
