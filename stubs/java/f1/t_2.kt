// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls.
package f1

class t_2(message: String) : java.io.IOException(message)
