package rest

import android.net.Uri
import app.model.EndpointConfig
import interceptor.Interceptor
import org.json.JSONObject

/** A built REST request; encryptionKeyConfig holds the network data key in host and its version in version. */
class NetworkRequest internal constructor(
    val method: HttpMethod,
    val headers: Map<String, String>,
    val requestBody: JSONObject?,
    val contentType: String,
    val uri: Uri,
    val connectionTimeout: Int,
    val shouldLogRequest: Boolean,
    val interceptors: List<Interceptor>,
    internal val encryptionKeyConfig: EndpointConfig,
    val shouldCloseConnectionAfterRequest: Boolean,
    val isAuthorizationEnabled: Boolean
)
