/*
 * Two visit kinds, serialized by kotlinx as "New" and "Returning".
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class VisitType {
    @SerialName("New")
    NEW,

    @SerialName("Returning")
    RETURNING
}
