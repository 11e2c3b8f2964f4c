package rest

import android.net.Uri
import app.model.EndpointConfig
import interceptor.Interceptor
import invalidrequest.InvalidRequestException
import org.json.JSONObject

class RequestBuilder(val uri: Uri, val method: HttpMethod) {
    val headers = LinkedHashMap<String, String>()
    var requestBody: JSONObject? = null
    var contentType = "application/json"
    var connectionTimeout = 10
    var shouldLogRequest = true
    val interceptors = ArrayList<Interceptor>()
    internal var networkDataEncryptionKey = EndpointConfig(false, "", "")
    var isEncrypted = false
    var shouldCloseConnectionAfterRequest = false
    var metadata: Any? = null

    var body: JSONObject?
        get() = requestBody
        set(value) { requestBody = value }

    /** Starts from a built request, keeping all it holds. */
    constructor(request: NetworkRequest) : this(request.uri, request.method) {
        headers.putAll(request.headers)
        requestBody = request.requestBody
        contentType = request.contentType
        connectionTimeout = request.connectionTimeout
        shouldLogRequest = request.shouldLogRequest
        interceptors.addAll(request.interceptors)
        networkDataEncryptionKey = request.encryptionKeyConfig
        isEncrypted = request.isAuthorizationEnabled
        shouldCloseConnectionAfterRequest = request.shouldCloseConnectionAfterRequest
    }

    fun addHeader(key: String, value: String): RequestBuilder {
        headers[key] = value
        return this
    }

    fun build(): NetworkRequest {
        if (method == HttpMethod.GET && requestBody != null) {
            throw InvalidRequestException("GET request cannot have a body.")
        }
        return NetworkRequest(
            method, headers, requestBody, contentType, uri, connectionTimeout, shouldLogRequest,
            interceptors, networkDataEncryptionKey, shouldCloseConnectionAfterRequest, isEncrypted
        )
    }
}
