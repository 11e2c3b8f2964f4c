/*
 * Ten times, two seconds apart, runs a page script that finds the first service card whose
 * lowercased HTML contains offline ekyc, clicks it and its first child, and reports this through
 * UIDAIListener.buttonClicked.
 */
package app.kyc.webview

import kotlinx.coroutines.delay
import `in`.torvenor.sdk.kyc.offline.ui.OfflineKycWebView

/**
 * Repeated "Offline eKYC" card click.
 */
internal suspend fun OfflineKycWebView.clickOfflineEkycCard() {
    repeat(10) {
        delay(2000)
        // A match on every pass clicks and reports again, up to ten times.
        binding?.webView?.loadUrl(
            "javascript:window.onload = (function(){" +
                "var cards = document.querySelectorAll('.service-card');" +
                "if(!cards) return;" +
                " for(let i = 0; i < cards.length; i++){" +
                    "if(cards[i].innerHTML.toLowerCase().includes('offline ekyc')){" +
                        "cards[i].click();" +
                        "cards[i].childNodes[0].click();" +
                        "UIDAIListener.buttonClicked('offline ekyc');" +
                        "break;" +
                    "}" +
                "}" +
            "}) ();"
        )
    }
}
