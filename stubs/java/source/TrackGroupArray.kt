// Stand-in for ExoPlayer's TrackGroupArray, SequenceableLoader(.Callback) and DashMediaSource
// (an outside library's fragment); only the members the project calls.
package source

import java.io.IOException
import media.TrackGroup
import upstream.ParsedLoadable

class TrackGroupArray(vararg groups: TrackGroup?) {
    private val groups: Array<out TrackGroup?> = groups
    val length: Int get() = groups.size
    fun get(index: Int): TrackGroup? = groups[index]
}

/** Something that loads and can ask to continue loading. */
interface LoadingSource

interface LoadingCallback {
    fun onContinueLoadingRequested(cryptoConfig: LoadingSource)
}

/** A DASH source: its event dispatcher, clock offset and manifest processing. */
open class ManifestMediaSource(@JvmField val eventDispatcher: EventDispatcher) {
    @JvmField var elapsedRealtimeOffsetMs: Long = 0
    @JvmField var manifestProcessed: Int = 0
    @JvmField var lastError: IOException? = null

    open fun processManifest(scheduleRefresh: Boolean) { manifestProcessed++ }
    open fun handleTimingError(error: IOException) { lastError = error; processManifest(true) }
    open fun handleLoadCanceled(loadable: ParsedLoadable, elapsedRealtimeMs: Long) {
        eventDispatcher.loadCanceled(LoadEventInfo(elapsedRealtimeMs), loadable.type)
    }

    open class EventDispatcher {
        open fun loadCompleted(info: LoadEventInfo, dataType: Int) {}
        open fun loadCanceled(info: LoadEventInfo, dataType: Int) {}
        open fun loadError(info: LoadEventInfo, dataType: Int, error: IOException, wasCanceled: Boolean) {}
    }
}
