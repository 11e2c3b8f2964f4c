package app.inapp.model

import org.json.JSONObject

/**
 * One batch of flushed delivery stats as stored for upload; id is -1 until stored.
 */
class InAppStats(val id: Long, val timestamp: Long, val requestId: String, val statsJson: JSONObject) {
    override fun toString(): String = "InAppStats(id=$id, timestamp=$timestamp, requestId=$requestId, statsJson=$statsJson)"
}
