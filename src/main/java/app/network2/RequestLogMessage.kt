/*
 * Builds a log message lazily when invoked. It takes the request from the chain's entity and joins
 * the prefix, encoded URI path, method and suffix with single spaces, for example "Sync /v1/data
 * POST done". Every operation value gives the same text.
 */
package app.network2

import com.google.android.gms.internal.measurement.a2_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import rest.NetworkRequest as NetworkRequest2
import interceptors.CampaignHandler

class RequestLogMessage(val prefix: String, val chain: CampaignHandler, val suffix: String, val operation: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any {
        return when (operation) {
            0 -> {
                // Throws ClassCastException unless the entity is an a2_2 whose b holds a
                // NetworkRequest.
                val request = (chain.entity as a2_2).b as NetworkRequest2
                val ret = prefix + " " + request.uri.encodedPath + " " + request.method + " " + suffix
                ret
            }
            else -> {
                val request = (chain.entity as a2_2).b as NetworkRequest2
                val ret = prefix + " " + request.uri.encodedPath + " " + request.method + " " + suffix
                ret
            }
        }
    }
}
