package co.belrabex.hyperkyc.core.hv.models

import java.io.Serializable

/** Remote config shared by all apps, used where an app has none of its own. */
data class HSDefaultRemoteConfig(
    val webCoreVersion: String? = null,
    val useWebCore: Boolean = false,
) : Serializable
