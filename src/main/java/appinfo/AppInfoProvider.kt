package appinfo

/** What the SDK caches about the app and device for the process: the hashed DRM id once read. */
object AppInfoProvider {
    @Volatile
    var drmId: String? = null

    /** App ids seen by the push validator. */
    @JvmField
    val appIdCache = java.util.concurrent.ConcurrentHashMap<String, String>()
}
