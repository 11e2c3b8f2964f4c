// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (DataSource)
package f1

open class h_2 {
    @JvmField
    var c: android.net.Uri? = null
}
