// Stand-in for ExoPlayer's ExoPlayerImpl (outside-library fragment); only what the project calls.
package app.player

import app.media.Timeline

interface PlayerImpl {
    var pendingOperationAcks: Int
    var pendingDiscontinuityReason: Int
    var pendingDiscontinuity: Boolean
    val playbackInfo: PlaybackInfo
    var maskingWindowIndex: Int
    var maskingWindowPositionMs: Long
    val sourceHolders: List<Any?>
    val period: Timeline.Period

    fun updatePlaybackInfo(
        playbackInfo: PlaybackInfo,
        timelineChangeReason: Int,
        positionDiscontinuity: Boolean,
        positionDiscontinuityReason: Int,
        discontinuityWindowStartPositionUs: Long,
        ignored: Int
    )
}
