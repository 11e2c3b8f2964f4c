package co.belrabex.hyperkyc.webCore.models

/** A native module's answer to the web-core page; sent as JSON, null fields left out. */
data class WebViewNativeResponse(
    val data: String? = null,
    val error: String? = null,
    val errorCode: Int? = null,
    val completed: Boolean = false,
)
