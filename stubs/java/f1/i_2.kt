// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (DataSourceException)
package f1

open class i_2(@JvmField val a: Int) : java.io.IOException() {
    companion object {
        @JvmField
        val b = 0
    }
}
