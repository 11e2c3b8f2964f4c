package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * A suspend wrapper that only calls readToastErrorAndValidate() and adds no delay.
 */
internal suspend fun OfflineKycWebView.webViewTaskV() {
    readToastErrorAndValidate()
}
