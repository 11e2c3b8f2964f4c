package app.model

/** Which push tokens were present when the device was registered: FCM (isPending) and OEM (isRegistered). */
data class PushRegistrationStatus(val isPending: Boolean, val isRegistered: Boolean)
