/*
 * Keeps one process-wide map from image URL to Bitmap and removes entries from it. Each outcome is
 * reported through the instance's logger as a lazily built message supplier.
 */
package app.message.logs

import android.graphics.Bitmap
import app.model.SdkInstanceContext

class MemoryCache(val sdkInstance: SdkInstanceContext) {

    fun removeImageFromCache(url: String) {
        // A blank URL is logged and never looked up in the map.
        if (url.isBlank()) {
            sdkInstance.logger.log(message = MemoryCacheRemoveLog(this, 0))
            return
        }

        try {
            memoryCache.remove(url)
            sdkInstance.logger.log(message = MemoryCacheSaveLog(this, url, 0))
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = MemoryCacheRemoveLog(this, 1))
        }
    }

    companion object {
        /**
         * The map lives in the companion, so every MemoryCache instance shares it.
         */
        @JvmField
        val memoryCache = HashMap<String, Bitmap>()
    }
}
