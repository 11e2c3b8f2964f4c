// Stand-in for a media player's media-period queue tracker (an obfuscated outside fragment): the
// queue of periods, the playing, reading and current ones, and the last timeline.
package queue

import lists.FrozenList
import source.MediaPeriodKey
import timeline.TimelinePeriod

class QueueTracker {
    @JvmField var queue: Any? = null
    @JvmField var playingPeriod: Any? = null
    @JvmField var readingPeriod: Any? = null
    @JvmField var currentPeriod: Any? = null
    @JvmField var period: Any? = null
    @JvmField var timeline: Any? = null

    fun updateTimelines(timeline: Any?) {
        this.timeline = timeline
    }

    companion object {
        /** The playing period when it is in the queue, else the first period of the queue. */
        @JvmStatic
        fun findCurrentPeriod(player: Any?, queue: FrozenList?, playingPeriod: MediaPeriodKey?, period: TimelinePeriod?): MediaPeriodKey? {
            if (queue.isNullOrEmpty()) return playingPeriod
            return if (playingPeriod != null && queue.contains(playingPeriod)) playingPeriod else queue[0] as MediaPeriodKey?
        }
    }
}
