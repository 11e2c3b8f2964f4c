// Stand-in for ExoPlayer's LoadEventInfo, a fragment of an outside library that the project's InAppActionHandler holds.
package source

class LoadEventInfo(val loadTaskId: Long, val elapsedRealtimeMs: Long, val bytesLoaded: Long) {
    /** A load event seen only by its time. */
    constructor(elapsedRealtimeMs: Long) : this(idCounter.incrementAndGet(), elapsedRealtimeMs, 0L)

    companion object {
        /** Source of load task ids. */
        @JvmField val idCounter = java.util.concurrent.atomic.AtomicLong()
    }
}
