package app.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable record of an authority URL and a blocked flag that can change later.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.network.Authority")
data class Authority(
    val url: String,
    var isBlocked: Boolean,
)
