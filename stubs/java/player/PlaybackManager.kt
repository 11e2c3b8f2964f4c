// Stand-in for a media player's analytics collector (an obfuscated outside fragment): the player
// and its queue tracker.
package player

import queue.QueueTracker

class PlaybackManager(@JvmField val collector: Collector) {
    interface Player {
        fun currentTimeline(): Any?
    }

    class Collector(@JvmField val player: Player, @JvmField val queueTracker: QueueTracker)
}
