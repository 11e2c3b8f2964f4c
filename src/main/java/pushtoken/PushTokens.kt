package pushtoken

/** The stored push tokens: FCM and the OEM (Mi) token; blank when none. */
class PushTokens(val pushToken: String, val miPushToken: String)
