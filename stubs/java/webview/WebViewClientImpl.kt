// Stand-in for the webview_flutter plugin's WebViewClient proxy (an outside fragment): its Pigeon
// API.
package webview

import holder.PigeonApi

class WebViewClientImpl(@JvmField val api: PigeonApi)
