package registry

/**
 * Log texts of the push token registration and sync scheduling.
 */
object ErrorLevel {
    val refreshTokenMessage: () -> String = { "PushBase_TokenRegistrationHandler refreshFcmToken() : requesting a new token" }
    val refreshTokenErrorMessage: () -> String = { "PushBase_TokenRegistrationHandler refreshFcmToken() : " }
    val scheduleSyncMessage: () -> String = { "PushBase_TokenRegistrationHandler scheduleSyncTask() : scheduling the token sync" }
}
