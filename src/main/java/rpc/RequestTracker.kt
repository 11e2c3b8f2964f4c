package rpc

/**
 * Requests sent and not yet answered, by request id.
 */
class RequestTracker {
    val pendingRequests: MutableMap<String?, Any?> = HashMap()
}
