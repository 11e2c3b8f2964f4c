package preference

/** The user's data tracking choice on this device. */
class DevicePreferences(val isDataTrackingOptedOut: Boolean)
