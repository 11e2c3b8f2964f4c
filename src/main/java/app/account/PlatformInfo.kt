package app.account

/**
 * This class contains meta information about the platform.
 *
 */
internal data class PlatformInfo(
    val platformType: String,
    val osType: String?,
)
