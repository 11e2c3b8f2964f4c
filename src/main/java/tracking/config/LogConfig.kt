package tracking.config

/**
 * Remote log config: the highest level sent and whether remote logging is on.
 */
data class LogConfig(val level: Int, val enabled: Boolean)
