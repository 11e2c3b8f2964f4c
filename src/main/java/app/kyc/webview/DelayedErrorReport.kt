package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView
import kotlinx.coroutines.delay

internal suspend fun OfflineKycWebView.delayedErrorReport() {
    // Waits a fixed 4 s. Cancelling the coroutine during the delay skips reportError().
    delay(4000)
    reportError("222")
}
