/*
 * Builds and sends the in-app network calls. Each public call starts from the instance's base URL
 * and adds a path; the meta fetch also adds device and OS query parameters. Every call then hands
 * the URI to execute, which wraps the request with the stored interceptor handlers and runs it
 * through a RequestExecutor. Both public calls log any Throwable and turn it into an
 * ErrorResponse, while execute lets failures propagate to its caller.
 */
package sdk.inapp

import android.net.Uri
import app.account.PlatformInfo
import app.model.DeviceType
import app.model.SdkInstanceContext
import app.model.EndpointConfig
import app.network.NetworkRequest
import executor.RequestExecutor
import org.json.JSONObject
import rest.ErrorResponse
import rest.HttpMethod
import rest.NetworkResponse
import sdk.utils.buildNetworkRequest
import sdk.utils.getBaseUrlBuilder

class UriQueryAppender(
    @JvmField val sdkInstance: SdkInstanceContext,
    interceptorRequestHandlers: Map<*, *>,
    // The variant does not change how the instance is set up.
    variant: Int
) {

    /**
     * Stored as Any; execute casts it back to Map<String, Any> each time it builds a request.
     */
    @JvmField
    val interceptorRequestHandlers: Any = interceptorRequestHandlers

    fun appendDeviceType(builder: Uri.Builder, deviceType: DeviceType) {
        // TV devices get no device_type parameter; every other type adds its toString value.
        if (deviceType != DeviceType.TV) {
            sdkInstance.logger.log { "InApp_8.7.1_QueryParamsUtil appendDeviceType() : $deviceType" }
            builder.appendQueryParameter("device_type", deviceType.toString())
        }
    }

    fun appendOsType(builder: Uri.Builder, networkRequest: NetworkRequest) {
        (networkRequest.platformInfo as PlatformInfo).osType?.let {
            sdkInstance.logger.log { "InApp_8.7.1_QueryParamsUtil appendOsType() : $it" }
            builder.appendQueryParameter("moe_os_type", it)
        }
    }

    /** The app's live in-app campaigns for this device (the in-app meta), with their rules and triggers. */
    fun fetchCampaignMeta(request: NetworkRequest, deviceType: DeviceType): NetworkResponse = try {
        val uriBuilder = getBaseUrlBuilder(sdkInstance).appendEncodedPath("v3/campaigns/inapp/meta")
        // Device type is appended before OS type, so a non-TV device with an OS set gives a query
        // of device_type first, then moe_os_type.
        appendDeviceType(uriBuilder, deviceType)
        appendOsType(uriBuilder, request)
        execute(uriBuilder.build(), HttpMethod.GET, request, null)
    } catch (t: Throwable) {
        // Failures from any step above, cast errors included, end here and are logged with the
        // case 2 text.
        sdkInstance.logger.log(1, t, message = InAppResponseParserLog(this, 2)::invoke)
        ErrorResponse(-100, "")
    }

    /** Sends a batch of a test in-app session's events. */
    fun uploadTestInAppEvents(request: NetworkRequest, batch: JSONObject): NetworkResponse = try {
        sdkInstance.logger.log(message = InAppResponseParserLog(this, 7)::invoke)
        execute(getBaseUrlBuilder(sdkInstance).appendEncodedPath("v3/sdk-test-inapp/events").build(), HttpMethod.POST, request, batch)
    } catch (t: Throwable) {
        sdkInstance.logger.log(1, t, message = InAppResponseParserLog(this, 8)::invoke)
        ErrorResponse(-100, "")
    }

    /** Sends [body] with [method] to [uri] through the in-app interceptors. */
    @Suppress("UNCHECKED_CAST")
    fun execute(uri: Uri, method: HttpMethod, request: NetworkRequest, body: JSONObject?): NetworkResponse {
        val builder = buildNetworkRequest(
            uri, method, sdkInstance, request.endpointConfig as EndpointConfig, interceptorRequestHandlers as Map<String, Any>, false
        )
        // The body is set after the helper returns the builder, so GET calls pass null and the
        // event upload carries the batch JSON.
        builder.requestBody = body
        return RequestExecutor(builder.build(), sdkInstance).execute()
    }
}
