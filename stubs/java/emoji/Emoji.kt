// Stand-in for EmojiCompat's font-request loader (an outside library's fragment): the loader
// request, the loader that takes an executor and the callback that reports to a LoadCallback.
package emoji

import app.internal.LoadCallback
import java.util.concurrent.ThreadPoolExecutor

open class EmojiLoader {
    open fun load(callback: EmojiLoaderCallback) {
        callback.onFailed(IllegalStateException("No emoji font loader"))
    }
}

class FontEmojiLoader : EmojiLoader() {
    @JvmField val lock = Any()
    @JvmField var executor: ThreadPoolExecutor? = null
}

class FontRequest(@JvmField val emojiLoader: EmojiLoader)

class FontLoaderHolder(@JvmField val context: android.content.Context)

class EmojiLoaderCallback(private val callback: LoadCallback, private val executor: ThreadPoolExecutor) {
    fun onFailed(throwable: Throwable) {
        try {
            callback.onFailed(throwable)
        } finally {
            executor.shutdown()
        }
    }
}
