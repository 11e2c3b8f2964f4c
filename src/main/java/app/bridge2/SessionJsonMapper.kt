package app.bridge2

import org.json.JSONObject
import session.UserSession

/**
 * JSON form of a [UserSession], as stored under "user_session".
 */
internal object SessionJsonMapper {

    fun toJson(session: UserSession): JSONObject? {
        val json = JSONObject()
            .put("session_id", session.sessionId)
            .put("start_time", session.startTime)
            .put("last_interaction_time", session.lastInteractionTime)
        sourceToJson(session.source)?.let { json.put("source_array", it) }
        return json
    }

    /** The traffic source as a JSON object; null when there is none. */
    fun sourceToJson(source: Map<String, String>?): JSONObject? = source?.let { JSONObject(it as Map<*, *>) }

    /** The session stored by [toJson]. */
    fun fromJson(json: JSONObject): UserSession = UserSession(
        json.getString("session_id"),
        json.getString("start_time"),
        json.optJSONObject("source_array")?.let { source -> source.keys().asSequence().associateWith { source.getString(it) } },
        json.getLong("last_interaction_time")
    )
}
