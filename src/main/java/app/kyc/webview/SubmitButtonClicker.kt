/*
 * After two seconds, clicks the second element with class button_btn__1dRFj if one exists, then
 * calls readToastErrorAndValidate.
 */
package app.kyc.webview

import kotlinx.coroutines.delay
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * Clicks the submit button, then runs readToastErrorAndValidate.
 */
internal suspend fun OfflineKycWebView.clickSubmitButton() {
    delay(2000)
    binding?.webView?.loadUrl(
        "javascript:(function(){var submitBtn = document.getElementsByClassName('button_btn__1dRFj')[1];if(submitBtn){submitBtn.click();}})();"
    )
    // It is called even when no button was found.
    readToastErrorAndValidate()
}
