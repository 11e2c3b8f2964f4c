// Stand-in for datatransport's LogResponse (an outside fragment): the server's next-request wait read from its JSON.
package model

import java.io.Reader
import org.json.JSONObject

class ServerResponse(@JvmField val nextRequestWaitMillis: Long) {
    companion object {
        @JvmStatic
        fun fromJson(reader: Reader): ServerResponse {
            val json = JSONObject(reader.readText())
            return ServerResponse(json.optLong("nextRequestWaitMillis", 0L))
        }
    }
}
