/*
 * Lazily builds log text naming an image URL; kind 0 reports removal from the cache and any other
 * kind reports saving.
 */
package app.message.logs

class MemoryCacheSaveLog(val cache: MemoryCache, val imageUrl: String, val kind: Int) : () -> String {

    override fun invoke(): String = when (kind) {
        0 -> "PushBase_8.3.2_MemoryCache removeImageFromCache(): Removing image from Cache -$imageUrl"

        else -> "PushBase_8.3.2_MemoryCache Saving image in Memory Cache - $imageUrl"
    }
}
