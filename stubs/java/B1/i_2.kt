// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (LoadErrorAction)
package B1

class i_2(@JvmField val type: Int, @JvmField val retryDelayMs: Long, @JvmField val flag: Boolean) {
    /** isRetry */
    fun a(): Boolean = type == 0 || type == 1
}
