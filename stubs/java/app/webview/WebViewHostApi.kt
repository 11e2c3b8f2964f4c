// Stand-in for webview_flutter_android's WebView host API (Flutter plugin code, a host program here):
// only what the project calls.
package app.webview

interface WebViewHostApi {
    fun attachWebChromeClient(webViewId: Long, client: WebChromeClientImpl)
}
