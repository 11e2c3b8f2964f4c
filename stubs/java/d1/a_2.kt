// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (Log, Assertions)
package d1

object a_2 {
    @JvmStatic
    fun A(tag: String, message: String) {
        android.util.Log.w(tag, message)
    }

    @JvmStatic
    fun e(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}
