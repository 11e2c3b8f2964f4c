package app.internal

/**
 * Process-wide SDK switches and state flags.
 */
object FeatureFlags {
    @Volatile
    var enableLogs = false

    @Volatile
    var isInForeground = false

    @Volatile
    var isEnabled = true

    @Volatile
    var isAuthorizationEnabled = false

    @Volatile
    var isUserOnApp = false
}
