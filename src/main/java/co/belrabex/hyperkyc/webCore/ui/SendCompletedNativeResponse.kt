package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.webCore.models.WebViewNativeResponse

/**
 * Sends a native response with the completed flag set to true.
 * This is used to indicate the completion of a native action.
 *
 * @receiver HKWebCoreActivity The activity that sends the response.
 * @see WebViewNativeResponse
 */
private suspend fun HKWebCoreActivity.sendCompletedNativeResponse() {
    // Sends no data, only the completed flag, so the web view learns the action finished.
    sendNativeModuleData(
        WebViewNativeResponse(null, completed = true),
    )
}
