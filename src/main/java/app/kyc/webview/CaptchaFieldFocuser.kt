/*
 * Waits 200 ms and focuses the web view, then has the page focus the captcha input, select all its
 * text and click it.
 */
package app.kyc.webview

import android.view.View
import kotlinx.coroutines.delay
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * Focuses the captcha field on load.
 */
internal suspend fun OfflineKycWebView.focusCaptchaField() {
    delay(200)

    binding?.webView?.apply {
        requestFocus(View.FOCUS_DOWN)
        isFocusable = true
    }

    // A missing last node in the fixed child path makes the script return early, but a missing
    // node earlier in that path throws in the page.
    binding?.webView?.loadUrl(
        "javascript:window.onload = (function(){" +
            "var inputElement = document.getElementsByClassName('form-section__captcha-field')[0].firstChild.firstChild.childNodes[0].childNodes[1];" +
            "if(!inputElement) return;" +
            "inputElement.focus();" +
            "inputElement.setSelectionRange(0, inputElement.value.length);" +
            "inputElement.click();" +
        "}) ();"
    )
}
