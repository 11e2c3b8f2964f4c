package models

/**
 * An installed app that can handle a UPI intent.
 */
class AppInfo {
    var packageName: String? = null
    var appName: String? = null
    var versionName: String? = null
    var versionCode: Long = 0
}
