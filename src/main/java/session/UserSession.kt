package session

/**
 * A user session: its id, its start time (ISO text), the traffic source it began from (UTM
 * parameters, or null) and the time of its last interaction in milliseconds.
 */
class UserSession(
    val sessionId: String,
    val startTime: String,
    val source: Map<String, String>?,
    var lastInteractionTime: Long
)

typealias Session = UserSession
