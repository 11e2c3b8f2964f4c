/*
 * Serializable pair of an integration's type and version.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.IntegrationMeta")
internal class IntegrationMeta(val type: String, val version: String) {
    /**
     * Only the text form uses the labels integrationType and integrationVersion; serialized fields
     * stay type and version.
     */
    override fun toString(): String {
        return "IntegrationMeta(integrationType='$type', integrationVersion='$version')"
    }
}
