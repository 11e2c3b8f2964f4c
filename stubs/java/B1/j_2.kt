// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (Loader.Callback)
package B1

interface j_2 {
    fun D(loadable: l, elapsedMs: Long, durationMs: Long, released: Boolean)

    fun k(loadable: l, elapsedMs: Long, durationMs: Long)

    fun r(loadable: l, elapsedMs: Long, durationMs: Long, error: java.io.IOException, errorCount: Int): i_2
}
