package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView
import kotlinx.coroutines.delay

internal suspend fun OfflineKycWebView.autoClickButton() {
    // Waits 1 s, then matches the button by its exact class attribute.
    delay(1000)
    binding?.webView?.loadUrl("javascript:window.onload = (function(){var inputElement = document.querySelector('button[class=\"button_btn__A84dV\"]');inputElement.click();}) ();")
}
