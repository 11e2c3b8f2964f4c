/*
 * Reloads the activity's webView; when webView is null, nothing happens.
 */
package co.belrabex.hyperkyc.webCore.ui

internal fun HKWebCoreActivity.reloadWebViewAfterRenderProcessGone() {
    webView?.reload()
}
