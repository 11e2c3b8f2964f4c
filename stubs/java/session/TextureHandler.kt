// Stand-in for a KYC image step's handler (an obfuscated outside fragment): the activity id and
// the image registry it refreshes.
package session

class TextureHandler(@JvmField val imageHandler: ImageHandler) {
    @JvmField var activityId: String? = null

    class Entries {
        @JvmField val map: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    }

    class Registry {
        @JvmField val entries = Entries()
    }

    class ImageHandler {
        @JvmField val registry = Registry()
        @Volatile @JvmField var dirty = false
        @Volatile @JvmField var refreshCount = 0

        /** Refreshes the shown images; a refresh clears the dirty flag. */
        fun refresh() {
            refreshCount++
            dirty = false
        }
    }
}
