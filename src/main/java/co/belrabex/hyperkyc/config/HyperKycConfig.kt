package co.belrabex.hyperkyc.config

import java.io.Serializable

/** What the host app starts a KYC session with; it travels in the intent extras under [KEY]. */
data class HyperKycConfig(
    val appId: String? = null,
    val appKey: String? = null,
    val transactionId: String,
    /** Sent as Authorization instead of the app id and key when set. */
    val accessToken: String? = null,
    val defaultLangCode: String? = null,
) : Serializable {
    companion object {
        const val KEY = "hyperKycConfig"
    }
}
