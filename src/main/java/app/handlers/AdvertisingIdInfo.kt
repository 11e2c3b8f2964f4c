package app.handlers

/**
 * One shape, two roles: an advertising id with its limit-ad-tracking state, or (kind 1) an app
 * version name with its version code.
 */
class AdvertisingIdInfo(val advertisingId: String, val limitAdTrackingState: Int, val kind: Int = 0) {
    val versionName: String get() = advertisingId
    val versionCode: Int get() = limitAdTrackingState
}
