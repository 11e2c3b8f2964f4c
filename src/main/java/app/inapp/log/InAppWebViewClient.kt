package app.inapp.log

import android.webkit.WebViewClient
import app.inapp.model.CampaignPayload

/** The WebView client of an HTML in-app; [tag] prefixes its log lines. */
open class InAppWebViewClient(val campaign: CampaignPayload) : WebViewClient() {
    val tag: String = "InApp_8.7.1_InAppWebViewClient"
}
