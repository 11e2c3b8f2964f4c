package app.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable request body whose JSON uses the snake_case names in the annotations, carrying
 * workspace, data center, blocked authority list and device time fields.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.network.AuthorityRequest")
data class AuthorityRequest(
    @SerialName("workspace_id") val workspaceId: String,
    @SerialName("data_center") val dataCenter: String,
    @SerialName("blocked_authorities") val blockedAuthorities: List<String>,
    @SerialName("device_ts") val deviceTs: Long,
    @SerialName("device_tz_offset") val deviceTzOffset: Int,
)
