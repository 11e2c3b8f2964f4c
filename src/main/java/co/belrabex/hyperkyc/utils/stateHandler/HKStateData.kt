package co.belrabex.hyperkyc.utils.stateHandler

import co.belrabex.hyperkyc.data.models.result.HyperKycData
import co.belrabex.hypersnapsdk.objects.HVError
import co.belrabex.hypersnapsdk.objects.HVResponse

/**
 * What LowMemoryStateHandler keeps on disk for one module: a stored SDK error (thrown again on
 * retrieval), the SDK response, the module's result and the webview module's data.
 */
data class HKStateData(
    val hvError: HVError? = null,
    val hvResponse: HVResponse? = null,
    val hsResult: Any? = null,
    val webviewData: HyperKycData.WebviewData? = null,
)
