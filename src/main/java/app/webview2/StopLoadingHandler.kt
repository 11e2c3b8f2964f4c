package app.webview2

import `in`.torvenor.sdk.gateway.ui.WebviewFragment
import kotlinx.coroutines.delay

/**
 * A coroutine function that stops loading the WebView and resets its URL.
 *
 * @param fragment the [WebviewFragment] whose WebView is stopped
 */
suspend fun StopLoadingHandler(fragment:WebviewFragment) {
    // Stop loading the WebView
    fragment.binding?.webView?.stopLoading()
    // The URL is reset 2 s after stopLoading. If the calling scope is cancelled during the wait,
    // the URL is left as it was.
    delay(2000)
    // Reset the WebView URL
    fragment.viewModel.url.set("about:blank")
}
