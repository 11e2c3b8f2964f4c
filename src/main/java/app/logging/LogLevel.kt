package app.logging

/**
 * SDK log levels to the names sent with remote logs.
 */
object LogLevel {
    val levelNames = mapOf(0 to "no_log", 1 to "error", 2 to "warn", 3 to "info", 4 to "debug", 5 to "verbose")
}
