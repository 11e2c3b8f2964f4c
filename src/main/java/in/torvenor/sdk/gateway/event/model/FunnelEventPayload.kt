/*
 * Parses a funnel event payload into an optional type string, an optional nested error parsed by
 * FunnelEventErrorPayload, and a map copied from the data object.
 */
package `in`.torvenor.sdk.gateway.event.model

import androidx.annotation.Keep

import java.util.HashMap

import org.json.JSONObject

@Keep
class FunnelEventPayload(val jsonObject: JSONObject) {
    var data: HashMap<String, Any> = hashMapOf();
    var type: String? = null
    var error: FunnelEventErrorPayload? = null
    init {
        if (jsonObject.has("type")) {
            this.type = jsonObject.getString("type");
        }
        if (jsonObject.has("error")) {
            val errorObj = jsonObject.getJSONObject("error")
            this.error = FunnelEventErrorPayload(errorObj)
        }
        if (jsonObject.has("data")) {
            val dataObj = jsonObject.getJSONObject("data");
            // Top-level values are copied as they are, so nested values stay JSONObject or
            // JSONArray; with no data key the map stays empty.
            dataObj.keys().forEach {
                data[it] = dataObj[it];
            }
        }
    }
}
