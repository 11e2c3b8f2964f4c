package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OtpScreen
import kotlinx.coroutines.delay

/**
 * Counts the resend countdown down once a second while the OTP screen's view lives. It stops at -1,
 * where the resend button shows, and counts again after a resend sets it back to 60.
 */
internal suspend fun OtpScreen.runOtpTimer() {
    while (true) {
        delay(1000)
        val countdown = viewModel.countdownTimer.get()
        if (countdown >= 0) {
            viewModel.countdownTimer.set(countdown - 1)
        }
    }
}
