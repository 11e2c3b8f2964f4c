package co.belrabex.hyperkyc.core.hv.models

import java.io.Serializable

/** UI theme config (colours, fonts) as fetched for the app; empty maps give the default theme. */
data class HSUIConfig(
    val colors: Map<String, String>? = null,
    val font: Map<String, String>? = null,
    val backgroundImageUrl: String? = null,
    val showBranding: Boolean = true,
    val showClientLogo: Boolean = false,
) : Serializable
