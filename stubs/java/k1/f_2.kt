// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls.
package k1

class f_2(@JvmField val kind: Int, @JvmField val target: Any?)
