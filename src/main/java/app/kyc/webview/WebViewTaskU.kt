package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

internal suspend fun OfflineKycWebView.webViewTaskU() {
    // A suspend wrapper around pollCaptchaImage(), with the same body as webViewTaskUAlt.
    pollCaptchaImage()
}
