package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

internal suspend fun OfflineKycWebView.webViewRetryTaskAlt() {
    // Identical to webViewRetryTask: passes the fixed argument 20 to injectScriptRepeatedly().
    injectScriptRepeatedly(20)
}
