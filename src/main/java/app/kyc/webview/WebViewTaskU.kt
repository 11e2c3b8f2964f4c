package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

internal suspend fun OfflineKycWebView.webViewTaskU() {
    // A suspend wrapper around u(), with the same body as webViewTaskUAlt.
    u()
}
