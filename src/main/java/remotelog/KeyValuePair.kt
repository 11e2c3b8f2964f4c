package remotelog

import kotlinx.serialization.Serializable

/**
 * One key and value of a log entry's data.
 */
@Serializable
data class KeyValuePair(val key: String, val value: String)
