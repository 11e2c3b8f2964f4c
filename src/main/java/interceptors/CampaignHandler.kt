package interceptors

import android.util.Log
import com.google.android.gms.internal.measurement.a2_2
import interceptor.Interceptor
import interceptor.InterceptorResponse
import rest.ErrorResponse
import rest.NetworkResponse

/**
 * The interceptor chain of one REST call. entity is the a2_2(request, response) this step was
 * given; proceed hands a new one to the next interceptor, and past the last one the response is
 * the result.
 */
class CampaignHandler(
    private val interceptors: List<Interceptor>,
    private val index: Int,
    val entity: Any,
    val sdkInstance: Any
) {
    fun proceed(next: a2_2): InterceptorResponse {
        if (index + 1 >= interceptors.size) {
            return InterceptorResponse(next.c as NetworkResponse?)
        }
        return interceptors[index + 1].intercept2(CampaignHandler(interceptors, index + 1, next, sdkInstance))
    }

    fun log(tag: String, message: String) {
        Log.v("MoEngage", "$tag $message")
    }

    fun logError(tag: String, message: String, t: Throwable) {
        Log.e("MoEngage", "$tag $message", t)
    }

    companion object {
        @JvmStatic
        fun errorResult(): InterceptorResponse = InterceptorResponse(ErrorResponse(-100, ""))
    }
}
