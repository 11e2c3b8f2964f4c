package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

internal suspend fun OfflineKycWebView.webViewTaskUAlt() {
    // Identical to webViewTaskU. Both only call pollCaptchaImage().
    pollCaptchaImage()
}
