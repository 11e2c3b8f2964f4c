// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls.
package k1

class e_2
