// Stand-in for datatransport's CctTransportBackend.HttpRequest (an outside fragment): url, API key and body.
package common

import java.net.URL
import model.LogBatch

class HttpRequest(@JvmField val url: URL, @JvmField val body: LogBatch, @JvmField val apiKey: String?)
