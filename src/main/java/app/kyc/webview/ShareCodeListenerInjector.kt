package app.kyc.webview

import kotlinx.coroutines.delay
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * Injects the shareCode keyup listener five times, one second apart.
 */
internal suspend fun OfflineKycWebView.injectShareCodeListener() {
    // Five passes one second apart let a late-rendered share code field still get the listener.
    // Only the first pass that finds a given field adds the keyup listener and sends an empty code.
    repeat(5) {
        delay(1000)
        injectShareCodeFocusScript()
        binding?.webView?.loadUrl(
            "javascript:(function() {" +
                "var inputElement = document.querySelector('input[name=\"shareCode\"]');" +
                "if(!inputElement || inputElement.getAttribute('data-share-code-bound')) return;" +
                "inputElement.setAttribute('data-share-code-bound', '1');" +
                "inputElement.addEventListener (" +
                "        'keyup'," +
                "        function(event) {" +
                "            UIDAIListener.shareCode(inputElement.value);" +
                "        });" +
                "UIDAIListener.shareCode('');" +
                "})()"
        )
    }
}
