// Stand-in for ExoPlayer's PlaybackInfo (outside-library fragment); only what the project reads.
package app.player

import app.media.Timeline
import source.MediaPeriodId

interface PlaybackInfo {
    val timeline: Timeline
    val periodId: MediaPeriodId
    val discontinuityStartPositionUs: Long
    val positionUs: Long
}
