/*
 * Builds a campaigns network request in one of two shapes from a base request, so the untyped
 * payload, queryParams and meta fields must be read by their runtime type.
 */
package app.campaign

import app.model.DeviceType
import app.network.NetworkRequest as NetworkRequest2
import org.json.JSONObject

internal class CampaignsRequest : NetworkRequest2 {

    val screenName: String
    /**
     * Holds a List<String> of campaigns or a JSONObject, depending on which constructor ran.
     */
    val payload: Any
    val queryParams: Any
    val meta: Any

    constructor(
        baseRequest: NetworkRequest2,
        campaigns: List<String>,
        screenName: String,
        contexts: Set<String>,
        deviceType: DeviceType
    ) : super(baseRequest, false) {
        payload = campaigns
        this.screenName = screenName
        queryParams = contexts
        meta = deviceType
    }

    constructor(
        baseRequest: NetworkRequest2,
        payload: JSONObject,
        queryParams: JSONObject,
        meta: JSONObject,
        requestId: String
    ) : super(baseRequest, false) {
        this.payload = payload
        this.queryParams = queryParams
        this.meta = meta
        // In this form screenName holds the request id rather than a screen name.
        this.screenName = requestId
    }
}
