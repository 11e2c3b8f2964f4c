package app.network

import app.model.EndpointConfig

/**
 * The base of every SDK API request: the app id, the default query params, the user's unique id,
 * the platform info and the network data encryption key (EndpointConfig mode 0). A request built
 * from another keeps all of it.
 */
open class NetworkRequest(
    val appId: String,
    val defaultParams: Any,
    val uniqueId: String,
    val platformInfo: Any,
    val endpointConfig: Any = EndpointConfig(false, "", "")
) {
    var shouldCloseConnectionAfterRequest = false

    constructor(request: NetworkRequest, shouldCloseConnectionAfterRequest: Boolean) : this(
        request.appId,
        request.defaultParams,
        request.uniqueId,
        request.platformInfo,
        request.endpointConfig
    ) {
        this.shouldCloseConnectionAfterRequest = shouldCloseConnectionAfterRequest
    }
}
