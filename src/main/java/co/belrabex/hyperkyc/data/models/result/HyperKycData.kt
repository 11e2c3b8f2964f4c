package co.belrabex.hyperkyc.data.models.result

/** Result data of the KYC modules. */
sealed class HyperKycData {
    /** Data the web view module hands back, kept as the raw JSON string the page sent. */
    data class WebviewData(val rawData: String) : HyperKycData()
}
