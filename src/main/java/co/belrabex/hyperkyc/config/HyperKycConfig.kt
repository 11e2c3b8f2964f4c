package co.belrabex.hyperkyc.config

/** How a host app starts a KYC session: its credentials (an access token, or app id and key) and the transaction. */
data class HyperKycConfig(
    val transactionId: String,
    val appId: String? = null,
    val appKey: String? = null,
    val accessToken: String? = null,
    val defaultLangCode: String? = null,
)
