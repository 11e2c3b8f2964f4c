package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView
import kotlinx.coroutines.delay

internal suspend fun OfflineKycWebView.progressAnimation() {
    delay(1000)
    // Sets o to 0, then one second later to b - 1. For example, b = 5 ends at 4.
    B().o.f(0)
    delay(1000)
    B().o.f(B().o.b - 1)
}
