// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls.
package X7

class a_2(@JvmField val kind: Int)
