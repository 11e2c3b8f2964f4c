// Stand-in for a media3/ExoPlayer internal (outside code, no served jar): only what the project calls.
package app.player

class PlayerComponentListener(@JvmField val player: Player) {
    class Player(@JvmField val listeners: Listeners, @JvmField val analytics: Analytics) {
        @JvmField
        var videoDimensions: app.media.VideoDimensions? = null

        @JvmField
        var videoFormat: player.TrackFormat? = null
    }

    fun interface Listeners {
        fun sendEvent(eventId: Int, event: Any?)
    }

    interface Analytics {
        val periodTracker: PeriodTracker

        fun readingEventTime(): Any?

        fun eventTimeFor(period: app.state.FirstRunState): Any?

        fun sendEvent(eventTime: Any?, eventId: Int, event: Any?)
    }

    class PeriodTracker(@JvmField val playingPeriod: Any?)
}
