package app.kyc.webview

import kotlinx.coroutines.delay
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * Delays, then calls reportError("777") and sets isSubmitting to false.
 */
internal suspend fun OfflineKycWebView.submitDelayedCode() {
    // After 15 seconds, reports error 777 and clears the loading flag.
    delay(15000)
    this.reportError("777")
    okycState.isSubmitting.set(false)
}
