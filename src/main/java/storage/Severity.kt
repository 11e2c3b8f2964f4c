package storage

/**
 * Log severities, lowest first.
 */
enum class Severity {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
