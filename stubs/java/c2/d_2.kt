// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (Subtitle)
package c2

interface d_2 {
    fun i(timeUs: Long): Int

    fun l(index: Int): Long

    fun p(timeUs: Long): List<*>

    fun u(): Int
}
