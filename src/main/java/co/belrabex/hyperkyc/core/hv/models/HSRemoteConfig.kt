package co.belrabex.hyperkyc.core.hv.models

import java.io.Serializable

/** Remote config fetched per app id; the web core version picks the web SDK script. */
data class HSRemoteConfig(
    val webCoreVersion: String? = null,
    val useWebCore: Boolean = false,
) : Serializable
