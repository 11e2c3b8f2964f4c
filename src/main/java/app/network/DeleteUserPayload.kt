package app.network

import org.json.JSONObject

/**
 * Groups two identifier strings with a JSON object of query parameters.
 */
data class DeleteUserPayload(
    val uniqueId: String,
    val requestId: String,
    val queryParams: JSONObject
)
