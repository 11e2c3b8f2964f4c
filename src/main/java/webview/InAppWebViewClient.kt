package webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.inapp.util.HtmlCampaignPayload

/**
 * Keeps an HTML in-app's navigation inside its WebView; links are not followed.
 */
class InAppWebViewClient(private val payload: HtmlCampaignPayload) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = true
}
