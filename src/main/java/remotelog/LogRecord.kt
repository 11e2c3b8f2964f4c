package remotelog

import kotlinx.serialization.Serializable

/**
 * A remote log entry: level name, time and message.
 */
@Serializable
data class LogRecord(val level: String, val time: String, val logMessage: LogMessage)
