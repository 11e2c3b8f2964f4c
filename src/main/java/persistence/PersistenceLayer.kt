package persistence

import android.content.Context
import app.model.SdkInstanceContext
import sdk.core.internal.SdkComponentProvider

/**
 * The JWT handler of one instance (the "AuthorizationInterceptorRequestHandler"): holds the token
 * for the data API and fetches one from gatekeepersdk/v1/authenticate when it holds none.
 */
class PersistenceLayer(val sdkInstance: SdkInstanceContext, val context: Context) {

    @Volatile
    private var token: String? = null

    fun getToken(): String? {
        token?.let { return it }
        synchronized(this) {
            token?.let { return it }
            try {
                SdkComponentProvider.getAnalyticsHandler(sdkInstance, context).authenticate({ token = it }, {})
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "Core_AuthorizationHandler getToken() : " }
            }
            return token
        }
    }

    /** Drops the token the server rejected, so the next request authenticates again. */
    fun clearToken() {
        token = null
    }
}
