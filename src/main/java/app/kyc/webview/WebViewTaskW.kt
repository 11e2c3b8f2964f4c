package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

internal suspend fun OfflineKycWebView.webViewTaskW() {
    // A suspend wrapper that only calls pollOtpStatus(), with no delay or checks.
    pollOtpStatus()
}
