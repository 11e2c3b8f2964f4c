/*
 * Parses a gateway event from JSON into nullable strings for the document, transaction, entity,
 * identifier and event name, plus a payload object. Each key is read only if present, so absent
 * keys leave fields null. The payload is handed to FunnelEventPayload, which in turn parses its
 * error and data.
 */
package `in`.torvenor.sdk.gateway.event.model

import androidx.annotation.Keep

import org.json.JSONObject

@Keep
class GatewayEvent(val jsonObject: JSONObject) {
    var documentId: String? = null
    var txnId: String? = null
    var entity: String? = null
    var identifier: String? = null
    var event: String? = null
    var payload: FunnelEventPayload? = null

    init {
        if(jsonObject.has("documentId")) {
            this.documentId = jsonObject.getString("documentId")
        }
        if(jsonObject.has("txnId")) {
            this.txnId = jsonObject.getString("txnId")
        }
        if(jsonObject.has("entity")) {
            this.entity = jsonObject.getString("entity")
        }
        if(jsonObject.has("identifier")) {
            this.identifier = jsonObject.getString("identifier")
        }
        if(jsonObject.has("event")) {
            this.event = jsonObject.getString("event")
        }
        // getJSONObject throws JSONException if payload is present but is not an object, for
        // example a plain string.
        if(jsonObject.has("payload")) {
            val payloadObj = jsonObject.getJSONObject("payload")
            this.payload = FunnelEventPayload(payloadObj)
        }
    }
}
