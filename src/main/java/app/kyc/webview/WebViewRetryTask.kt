package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * Passes the fixed argument 20 to t(), the same call as webViewRetryTaskAlt.
 */
internal suspend fun OfflineKycWebView.webViewRetryTask() {
    t(20)
}
