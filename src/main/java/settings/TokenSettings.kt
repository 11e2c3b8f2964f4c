package settings

/**
 * Push token handling: by default the SDK registers for and refreshes the push token itself.
 */
class TokenSettings(val isTokenRegistrationEnabled: Boolean = true)
