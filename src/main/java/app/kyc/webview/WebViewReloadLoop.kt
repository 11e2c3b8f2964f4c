package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView
import kotlinx.coroutines.delay

internal suspend fun OfflineKycWebView.webViewReloadLoop() {
    // Clears the cache and reloads three times, 40 s apart, then finishes the flow through handleSuccessCallback().
    repeat(3) {
        delay(40000)
        binding?.webView?.clearCache(true)
        binding?.webView?.reload()
    }
    handleSuccessCallback()
}
