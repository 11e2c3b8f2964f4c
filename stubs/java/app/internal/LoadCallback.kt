// Stand-in for EmojiCompat's metadata loader callback (an outside library's fragment).
package app.internal

interface LoadCallback {
    fun onLoaded(metadata: Any?)
    fun onFailed(throwable: Throwable?)
}
