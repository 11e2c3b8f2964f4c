/*
 * Lazily builds log text for removeImageFromCache: kind 0 means a blank URL, and any other kind
 * means a failed removal.
 */
package app.message.logs

class MemoryCacheRemoveLog(val cache: MemoryCache, val kind: Int) : () -> String {

    override fun invoke(): String = when (kind) {
        0 -> "PushBase_8.3.2_MemoryCache removeImageFromCache(): Image Url is Blank"

        else -> "PushBase_8.3.2_MemoryCache removeImageFromCache() : "
    }
}
