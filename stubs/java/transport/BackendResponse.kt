// Stand-in for datatransport's CctTransportBackend.HttpResponse (an outside fragment).
package transport

import java.net.URL

class BackendResponse(@JvmField val code: Int, @JvmField val redirectUrl: URL?, @JvmField val nextRequestMillis: Long)
