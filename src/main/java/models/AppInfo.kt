package models

/**
 * An installed app that can handle a UPI intent; equal apps count once in a set.
 */
data class AppInfo(
    var packageName: String? = null,
    var appName: String? = null,
    var versionName: String? = null,
    var versionCode: Long = 0
)
