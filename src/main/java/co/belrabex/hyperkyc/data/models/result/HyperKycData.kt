package co.belrabex.hyperkyc.data.models.result

import co.belrabex.hypersnapsdk.objects.HVResponse
import com.google.gson.Gson

/** Result data of the KYC modules. */
sealed class HyperKycData {
    /** Data the web view module hands back, kept as the raw JSON string the page sent. */
    data class WebviewData(val rawData: String) : HyperKycData()

    /** A document capture's result: the document [tag] and the SDK response as JSON. */
    data class DocData(val tag: String, val responseJson: String) : HyperKycData() {
        companion object {
            fun from(gson: Gson, tag: String, hvResponse: HVResponse) = DocData(tag, gson.toJson(hvResponse))
        }
    }

    /** A face capture's result: the SDK response as JSON. */
    data class FaceData(val responseJson: String) : HyperKycData() {
        companion object {
            fun from(gson: Gson, hvResponse: HVResponse) = FaceData(gson.toJson(hvResponse))
        }
    }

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
