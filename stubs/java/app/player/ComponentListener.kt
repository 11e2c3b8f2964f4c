// Stand-in for ExoPlayer's ExoPlayerImpl.ComponentListener (outside-library fragment): the
// player's analytics collector; only what the project calls.
package app.player

import source.MediaPeriodId

interface ComponentListener {
    val player: Player

    interface Player {
        val analyticsCollector: AnalyticsCollector
    }

    interface AnalyticsCollector {
        val queueTracker: QueueTracker

        fun generateEventTime(mediaPeriodId: MediaPeriodId?): Any?

        fun sendEvent(eventTime: Any?, eventId: Int, event: Any?)
    }

    interface QueueTracker {
        val readingPeriod: Any?
    }
}
