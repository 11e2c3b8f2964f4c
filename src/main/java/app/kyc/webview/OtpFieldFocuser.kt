/*
 * Waits 200 ms and focuses the web view, then has the page mark the first input named otp as
 * digits-only with numeric inputmode, focus it and click it.
 */
package app.kyc.webview

import android.view.View
import kotlinx.coroutines.delay
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * Focuses the otp field on load.
 */
internal suspend fun OfflineKycWebView.focusOtpField() {
    delay(200)

    binding?.webView?.apply {
        requestFocus(View.FOCUS_DOWN)
        isFocusable = true
    }

    // With no such input the script does nothing.
    binding?.webView?.loadUrl(
        "javascript:window.onload = (function(){" +
            "var inputElement = document.getElementsByName('otp')[0];" +
            "if(inputElement) {" +
                "inputElement.setAttribute('pattern', '[0-9]*');" +
                "inputElement.setAttribute('inputmode', 'numeric');" +
                "inputElement.focus();" +
                "inputElement.click();" +
            "}" +
        "})();"
    )
}
