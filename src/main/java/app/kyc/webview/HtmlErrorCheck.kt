package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView
import kotlinx.coroutines.delay

internal suspend fun OfflineKycWebView.htmlErrorCheck() {
    // Waits 2 s so the page can render before its body length is checked.
    delay(2000)
    // Reports a missing or near-empty page body through the UIDAIListener bridge
    binding?.webView?.loadUrl("javascript:window.onload = (function(){var htmlBody = document.body.innerHTML;if(!htmlBody || htmlBody.length < 500){UIDAIListener.onHTMLError()};}) ();")
}
