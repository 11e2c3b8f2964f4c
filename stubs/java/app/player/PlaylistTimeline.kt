// Stand-in for ExoPlayer's PlaylistTimeline (outside-library fragment): its child timelines.
package app.player

import app.media.Timeline

interface PlaylistTimeline : Timeline {
    val timelines: Array<Timeline>
}
