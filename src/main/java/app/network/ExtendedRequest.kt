package app.network

import app.inapp.model.InAppStats
import devicepayload.DeviceAddPayload

/**
 * Network request whose two untyped fields mean different things for each constructor: stats with
 * a fixed string, a request ID with a device payload, the base request itself with integrations,
 * or remote logs with metadata. Every constructor copies the given request and passes false to the
 * superclass.
 */
class ExtendedRequest : NetworkRequest {

    val payload: Any?
    val metadata: Any?

    constructor(request: NetworkRequest, stat: InAppStats) : super(request, false) {
        payload = stat
        metadata = "8.7.1"
    }

    constructor(
        baseRequest: NetworkRequest,
        requestId: String,
        payload: DeviceAddPayload
    ) : super(baseRequest, false) {
        this.payload = requestId
        metadata = payload
    }

    constructor(
        baseRequest: NetworkRequest,
        integrations: ArrayList<*>
    ) : super(baseRequest, false) {
        payload = baseRequest
        metadata = integrations
    }

    constructor(request: NetworkRequest, remoteLogs: List<*>, metadata: String?) : super(request, false) {
        this.payload = remoteLogs
        this.metadata = metadata
    }
}
