package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property name moduleName, cannot change after initialization like a constant
 * @property version version String
 */
@Serializable
@SerialName("com.moengage.core.internal.model.ModuleInfo")
data class ModuleInfo(val name: String, val version: String, val isNestedModule: Boolean)
