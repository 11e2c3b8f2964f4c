package app.network2

import com.google.android.gms.internal.measurement.a2_2
import interceptor.Interceptor
import interceptor.InterceptorResponse
import interceptors.CampaignHandler
import persistence.PersistenceLayer
import rest.AuthorityHandler
import rest.ErrorResponse
import rest.NetworkRequest
import rest.RequestBuilder

/**
 * Kind 0 adds the JWT of the instance's authorization handler to the request, kind 1 drops a
 * rejected JWT (401) so the next call authenticates again, kind 2 sends the request to the
 * instance's active authority (a host the server handed out) and marks it blocked when unreachable.
 */
class AuthorityInterceptor(private val handler: Any, private val kind: Int) : Interceptor {

    constructor(handler: AuthorityHandler) : this(handler, 2)

    override fun intercept2(chain: CampaignHandler): InterceptorResponse {
        val entity = chain.entity as a2_2
        val request = entity.b as NetworkRequest
        return when (kind) {
            0 -> {
                val token = (handler as PersistenceLayer).getToken()
                    ?: return chain.proceed(entity)
                val builder = RequestBuilder(request)
                    .addHeader("Authorization", "Bearer $token")
                    .addHeader("MOENGAGE-AUTH-VERSION", "v1")
                chain.proceed(a2_2(builder.build(), entity.c))
            }
            1 -> {
                val response = entity.c
                if (response is ErrorResponse && response.code == 401) {
                    chain.log("Core_RestClient_AuthorizationInterceptor", "intercept(): JWT rejected, clearing it")
                    (handler as PersistenceLayer).clearToken()
                }
                chain.proceed(entity)
            }
            else -> {
                val authorityHandler = handler as AuthorityHandler
                val authority = authorityHandler.activeAuthority() ?: return chain.proceed(entity)
                val uri = request.uri.buildUpon().encodedAuthority(authority).build()
                val rebuilt = RequestBuilder(uri, request.method).also { b ->
                    val copy = RequestBuilder(request)
                    b.headers.putAll(copy.headers)
                    b.requestBody = copy.requestBody
                    b.contentType = copy.contentType
                    b.connectionTimeout = copy.connectionTimeout
                    b.shouldLogRequest = copy.shouldLogRequest
                    b.interceptors.addAll(copy.interceptors)
                    b.networkDataEncryptionKey = copy.networkDataEncryptionKey
                    b.isEncrypted = copy.isEncrypted
                }.build()
                val result = chain.proceed(a2_2(rebuilt, entity.c))
                val response = result.response
                if (response is ErrorResponse && response.code == -100) authorityHandler.markAuthorityBlocked(authority)
                result
            }
        }
    }
}
