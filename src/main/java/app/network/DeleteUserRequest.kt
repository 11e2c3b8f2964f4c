package app.network


/**
 * Copies a base request, passing false, and attaches a deletion payload.
 */
class DeleteUserRequest(
    baseRequest: NetworkRequest,
    val payload: DeleteUserPayload
) : NetworkRequest(baseRequest, false)
