// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (DataSpec)
package f1

class l(@JvmField val a: android.net.Uri)
