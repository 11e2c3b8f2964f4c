package app.kyc.webview

import android.view.View
import kotlinx.coroutines.delay
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * Focuses the numeric input on load.
 */
internal suspend fun OfflineKycWebView.focusNumericInput() {
    // Waits 200 ms before taking focus and running the script.
    delay(200)

    binding?.webView?.apply {
        requestFocus(View.FOCUS_DOWN)
        isFocusable = true
    }

    // The script gives the field a digits-only pattern and numeric inputmode, then focuses and
    // clicks it. If that block throws (its lookup too), the catch branch does the same to the
    // element reached through form-section__text-field.
    binding?.webView?.loadUrl(
        "javascript:window.onload = (function(){" +
            "try {" +
                "var inputElement = document.getElementsByClassName('form-section__text-field--inner-div')[0].firstChild.childNodes[1];" +
                "if(inputElement) {" +
                    "inputElement.setAttribute('pattern', '[0-9]*');" +
                    "inputElement.setAttribute('inputmode', 'numeric');" +
                    "inputElement.focus();" +
                    "inputElement.click();" +
                "}" +
            "} catch(error) {" +
                "var newReadingInputBox = document.getElementsByClassName('form-section__text-field')[0].firstChild.firstChild.childNodes[0].childNodes[1];" +
                "if(newReadingInputBox) {" +
                    "newReadingInputBox.setAttribute('pattern', '[0-9]*');" +
                    "newReadingInputBox.setAttribute('inputmode', 'numeric');" +
                    "newReadingInputBox.focus();" +
                    "newReadingInputBox.click();" +
                "}" +
            "}" +
        "})();"
    )
}
