package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView
import kotlinx.coroutines.delay

internal suspend fun OfflineKycWebView.progressAnimation() {
    delay(1000)
    // Sets the countdown to 0, then one second later to its value less 1, which ends at -1.
    okycState.countdownTimer.set(0)
    delay(1000)
    okycState.countdownTimer.set(okycState.countdownTimer.get() - 1)
}
