// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (UtcTimingElement)
package C4

class i_2(@JvmField val b: String, @JvmField val c: String)
