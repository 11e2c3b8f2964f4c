// Stand-in for ExoPlayer's HlsMediaPeriod and HlsSampleStreamWrapper (an outside library's fragment);
// only the members the project calls.
package hls

import source.TrackGroupArray

class StreamMediaPeriod(@JvmField val callback: Callback) {
    @JvmField var pendingPrepareCount: Int = 0
    @JvmField var sampleStreamWrappers: Array<SampleStreamWrapper> = emptyArray()
    @JvmField var trackGroups: TrackGroupArray = TrackGroupArray()

    interface Callback {
        fun onPrepared(period: StreamMediaPeriod)
        fun onContinueLoadingRequested(period: StreamMediaPeriod)
    }
}

class SampleStreamWrapper : source.LoadingSource {
    @JvmField var prepared: Boolean = false
    @JvmField var trackGroups: TrackGroupArray = TrackGroupArray()

    fun assertPrepared() { check(prepared) }
}
