package webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.inapp.util.HtmlCampaignPayload

/**
 * Keeps an HTML in-app's navigation inside its WebView; links are not followed. [tag] prefixes its
 * log lines (the log suppliers name it ErrorContext).
 */
class InAppWebViewClient(val campaign: HtmlCampaignPayload) : WebViewClient() {
    val tag: String = "InApp_8.7.1_InAppWebViewClient"

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = true
}
