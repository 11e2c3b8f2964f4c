// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls.
package B1

class n_2(cause: Throwable?) : java.io.IOException(cause)
