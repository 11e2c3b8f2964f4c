package settings

/**
 * Log level (1 error ... 5 verbose) and whether logs are written in a release build too.
 */
class LogSettings(val level: Int, val enabled: Boolean)
