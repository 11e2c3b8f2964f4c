package app.logging

/**
 * Remote config log level names to SDK log levels.
 */
object LogLevelMap {
    val levels = mapOf("no_log" to 0, "error" to 1, "warn" to 2, "info" to 3, "debug" to 4, "verbose" to 5)
}
