// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (LoadEventInfo)
package x1

class r_2 {
    @JvmField
    val durationMs: Long

    @JvmField
    val dataSpec: f1.l?

    constructor(durationMs: Long) {
        this.durationMs = durationMs
        this.dataSpec = null
    }

    constructor(dataSpec: f1.l) {
        this.durationMs = 0L
        this.dataSpec = dataSpec
    }

    companion object {
        @JvmField
        val b = java.util.concurrent.atomic.AtomicLong()
    }
}
