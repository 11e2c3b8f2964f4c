package flags

/**
 * Set once the app start has initialised the SDK without an error.
 */
object SdkFlags {
    @Volatile
    @JvmStatic
    var initialized = false
}
