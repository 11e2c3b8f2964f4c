package sdk.inapp

import android.net.Uri
import app.account.PlatformInfo
import app.model.DeviceType
import app.model.SdkInstanceContext
import app.network.NetworkRequest

class UriQueryAppender(
    @JvmField val sdkInstance: SdkInstanceContext,
    interceptorRequestHandlers: Map<*, *>,
    // The variant does not change how the instance is set up.
    variant: Int
) {

    @JvmField
    val interceptorRequestHandlers: Any = interceptorRequestHandlers

    fun appendDeviceType(builder: Uri.Builder, deviceType: DeviceType) {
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

}
