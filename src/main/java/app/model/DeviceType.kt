package app.model

/**
 * The kind of device the app runs on.
 */
enum class DeviceType {
    MOBILE,
    TABLET,
    TV
}
