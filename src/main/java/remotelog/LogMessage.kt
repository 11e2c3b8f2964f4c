package remotelog

import kotlinx.serialization.Serializable

/**
 * The text, stack trace and data of a remote log entry.
 */
@Serializable
data class LogMessage(val message: String, val stackTrace: String, val logData: List<KeyValuePair>)
