package app.network2

import com.google.android.gms.internal.measurement.a2_2
import interceptor.Interceptor
import interceptor.InterceptorResponse
import interceptors.CampaignHandler
import rest.NetworkRequest
import rest.RequestBuilder

/** Sets the Content-Type header from the request's content type; the last request-side step. */
class ContentTypeInterceptor : Interceptor {
    override fun intercept2(chain: CampaignHandler): InterceptorResponse {
        val request = (chain.entity as a2_2).b as NetworkRequest
        chain.log("Core_RestClient_ContentTypeInterceptor", "intercept(): Adding content type header " + request.contentType)
        val builder = RequestBuilder(request).addHeader("Content-Type", request.contentType)
        return chain.proceed(a2_2(builder.build(), null))
    }
}
