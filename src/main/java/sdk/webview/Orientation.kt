package sdk.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.flutter.plugins.urllauncher.WebViewActivity

/**
 * Client of a window the in-app browser page opens: the link it loads goes to the browser's own
 * web view instead.
 */
class Orientation(private val chromeClient: WebViewChromeClient) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        (chromeClient.host as WebViewActivity).c.loadUrl(request.url.toString())
        return true
    }
}
