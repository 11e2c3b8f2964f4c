// Stand-in for webview_flutter_android's WebChromeClient of a Flutter WebView (Flutter plugin code,
// a host program here): made with the plugin's registrar; it forwards nothing.
package app.webview

class WebChromeClientImpl(val registrar: Any?) : android.webkit.WebChromeClient()
