package app.kyc.webview

import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView
import kotlinx.coroutines.delay

internal suspend fun OfflineKycWebView.autoSubmitForm() {
    // Waits 1 s first. The script clicks only when the button's first child exists.
    delay(1000)
    binding?.webView?.loadUrl("javascript:(function(){var submitBtn = document.getElementsByClassName('form-section__button')[0].firstChild;if(submitBtn){submitBtn.click();}})();")
}
