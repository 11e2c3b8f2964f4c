package app.model

/** Which push tokens were present when the device was registered: FCM (isRegistered) and OEM (isPending). */
data class PushRegistrationStatus(val isRegistered: Boolean, val isPending: Boolean)
