package appinfo

/** What the SDK caches about the app and device for the process: the hashed DRM id once read. */
object AppInfoProvider {
    @Volatile
    var drmId: String? = null

    /** App ids seen by the push validator. */
    @JvmField
    val appIdCache = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The platform the app runs on, read at SDK initialisation. */
    @Volatile
    var info: Any? = null

    /** The app's package info (version name and code). */
    @JvmStatic
    fun get(context: android.content.Context): android.content.pm.PackageInfo =
        context.packageManager.getPackageInfo(context.packageName, 0)
}
