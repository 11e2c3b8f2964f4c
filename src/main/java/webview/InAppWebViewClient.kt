package webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.inapp.model.CampaignPayload
import app.logging.Logger2
import app.message.logs.MultiArgLogSupplier
import app.message.logs.MultiLogSupplier

/** The WebView client of an HTML in-app; [tag] prefixes its log lines. */
open class InAppWebViewClient(val campaign: CampaignPayload) : WebViewClient() {
    val tag: String = "InApp_8.7.1_InAppWebViewClient"

    /** A page that fails to load is logged with its error and campaign. */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        Logger2.print(1, message = MultiArgLogSupplier(this, error, request, 20))
        Logger2.print(1, message = MultiLogSupplier(24, this))
        super.onReceivedError(view, request, error)
    }
}
