package interceptor

import com.google.android.gms.internal.measurement.a2_2
import interceptors.CampaignHandler
import rest.NetworkRequest

/** Logs the request it is handed (kind 2: before the call) and passes it on unchanged. */
class RequestInterceptor(val kind: Int) : Interceptor {
    override fun intercept2(chain: CampaignHandler): InterceptorResponse {
        val entity = chain.entity as a2_2
        val request = entity.b as NetworkRequest
        if (request.shouldLogRequest) {
            chain.log("Core_RestClient_LoggingInterceptor", "intercept(): " + request.method + " " + request.uri.encodedPath + " " + request.headers.keys)
        }
        return chain.proceed(entity)
    }
}
