package app.kyc.webview

import concurrency.delay
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * Delays, then calls reportError("777") and sets loadingState to false.
 */
internal suspend fun OfflineKycWebView.submitDelayedCode() {
    // After 15 seconds, reports error 777 and clears the loading flag.
    delay(15000)
    this.reportError("777")
    screenModel().loadingState.update(false)
}
