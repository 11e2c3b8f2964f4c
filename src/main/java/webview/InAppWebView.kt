package webview

import android.content.Context
import android.webkit.WebView

/** The WebView an HTML in-app is shown in. */
class InAppWebView(context: Context?) : WebView(requireNotNull(context))
