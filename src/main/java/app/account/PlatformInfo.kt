package app.account

/**
 * This class contains meta information about the platform.
 *
 */
internal data class PlatformInfo(
    val platformType: String,
    val osType: String?,
) {
    companion object {
        /** The device's API level, read where the player code checks it. */
        val sdkInt: Int get() = android.os.Build.VERSION.SDK_INT
    }
}
