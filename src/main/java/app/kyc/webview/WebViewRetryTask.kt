package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * Passes the fixed argument 20 to injectScriptRepeatedly(), the same call as webViewRetryTaskAlt.
 */
internal suspend fun OfflineKycWebView.webViewRetryTask() {
    injectScriptRepeatedly(20)
}
