package app.channel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.message.logs.CacheStrategy
import app.message.logs.MemoryCache
import app.model.SdkInstanceContext
import java.net.URL

/**
 * Loads notification images, keeping them in [MemoryCache] when asked.
 */
class ImageHelper(val sdkInstance: SdkInstanceContext) {

    fun loadBitmap(url: String, cacheStrategy: CacheStrategy): Bitmap? {
        MemoryCache.memoryCache[url]?.let { return it }
        val bitmap = try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "PushBase_8.3.2_ImageHelper getBitmapFromUrl(): " }
            null
        }
        if (bitmap != null && cacheStrategy == CacheStrategy.MEMORY) {
            MemoryCache.memoryCache[url] = bitmap
        }
        return bitmap
    }
}
