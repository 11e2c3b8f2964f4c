package interceptor

import interceptors.CampaignHandler

/** One step of a REST call; it hands the request (and, after the call, the response) on with chain.proceed. */
interface Interceptor {
    fun intercept2(chain: CampaignHandler): InterceptorResponse
}
