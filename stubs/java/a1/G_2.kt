// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (ParserException)
package a1

class G_2(message: String) : java.io.IOException(message)
