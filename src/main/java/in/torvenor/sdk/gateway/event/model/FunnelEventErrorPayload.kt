/*
 * Reads the optional code, message and description from an error JSON object. An absent key leaves
 * its field null, and getString turns non-string values such as numbers into text.
 */
package `in`.torvenor.sdk.gateway.event.model

import androidx.annotation.Keep

import org.json.JSONObject

@Keep
class FunnelEventErrorPayload(val jsonObject: JSONObject) {
    var code: String? = null
    var message: String? = null
    var description: String? = null

    init {
        if (jsonObject.has("code")) {
            this.code = jsonObject.getString("code");
        }
        if (jsonObject.has("message")) {
            this.message = jsonObject.getString("message");
        }
        if (jsonObject.has("description")) {
            this.description = jsonObject.getString("description");
        }
    }
}
