// Stand-in for AndroidX WebKit's render-process wrapper (an outside library's fragment): it keeps
// the boundary object of the WebView renderer that BackgroundTask kind 4 wraps.
package app.webkit

import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface

class ReplyProxyHolder {
    @JvmField var rendererBoundary: WebViewRendererBoundaryInterface? = null
}
