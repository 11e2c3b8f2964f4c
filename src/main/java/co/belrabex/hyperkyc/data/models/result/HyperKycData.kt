package co.belrabex.hyperkyc.data.models.result

/** Result data of the KYC modules. */
sealed class HyperKycData {
    /** Data the web view module hands back, kept as the raw JSON string the page sent. */
    data class WebviewData(val rawData: String) : HyperKycData()

    /**
     * What the video statement log API answered: status code, body (images dropped), headers,
     * whether the statements passed ("yes"/"no"), the reference image and the statements array.
     */
    data class VideoStatementData(
        val responseCode: Int,
        val responseBody: String,
        val responseHeaders: Map<String, List<String>>,
        val isPass: String,
        val referenceImage: String,
        val statements: String,
    ) : HyperKycData()
}
