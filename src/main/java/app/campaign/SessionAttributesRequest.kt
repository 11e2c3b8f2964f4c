/*
 * Describes a request that reports session attributes, bundling the device type, whether a session
 * is active, the optional session payload and the in-session attributes JSON.
 */
package app.campaign

import app.model.DeviceType
import app.network.NetworkRequest as NetworkRequest2
import session.UserSession as SessionPayload
import org.json.JSONObject

internal class SessionAttributesRequest(
    baseRequest: NetworkRequest2,
    val deviceType: DeviceType,
    val isSessionActive: Boolean,
    val sessionPayload: SessionPayload?,
    val inSessionAttributes: JSONObject
) : NetworkRequest2(baseRequest, false) {

    /**
     * Constant SDK version string, the same for every instance.
     */
    val sdkVersion: String = "8.7.1"

}
