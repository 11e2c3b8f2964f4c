/*
 * Wraps a raw string as WebViewNativeResponse data and sends it through sendNativeModuleData.
 */
package co.belrabex.hyperkyc.webCore.ui

import co.belrabex.hyperkyc.webCore.models.WebViewNativeResponse

internal fun HKWebCoreActivity.sendWebViewResponse(rawData: String) {
    sendNativeModuleData(WebViewNativeResponse(data = rawData))
}
