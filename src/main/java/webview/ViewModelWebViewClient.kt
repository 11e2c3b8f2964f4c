package webview

import android.graphics.Bitmap
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import `in`.torvenor.sdk.gateway.viewmodel.WebViewModel

/**
 * Hands the page's load events to the view model's WebViewCallback (the fragment).
 */
class ViewModelWebViewClient(private val viewModel: WebViewModel) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        viewModel.webViewCallback?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        viewModel.webViewCallback?.onPageFinished(url)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        viewModel.webViewCallback?.onReceivedError(
            error?.errorCode ?: ERROR_UNKNOWN,
            error?.description?.toString(),
            request?.url?.toString()
        )
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val response = super.shouldInterceptRequest(view, request)
        viewModel.webViewCallback?.shouldInterceptRequest(request, response)
        return response
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        viewModel.webViewCallback?.onRenderProcessGone(view, detail)
        return true
    }

    override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?, threatType: Int, callback: SafeBrowsingResponse?) {
        viewModel.webViewCallback?.onSafeBrowsingHit(request, threatType, callback)
        callback?.showInterstitial(true)
    }
}
