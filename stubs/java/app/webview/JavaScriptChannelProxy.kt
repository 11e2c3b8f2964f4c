// Stand-in for webview_flutter's JavaScriptChannel proxy (a host program's plugin, outside code):
// its Pigeon API.
package app.webview

import holder.PigeonApi

class JavaScriptChannelProxy(@JvmField val api: PigeonApi)
