package util

import app.handlers.InAppManagerProvider
import app.model.SdkInstanceContext

/** Test in-app session helpers. */
internal object SessionUtils {
    /** Keeps [campaignData] as the test in-app meta of the instance. */
    fun updateTestInAppMeta(sdkInstance: SdkInstanceContext, campaignData: Any?) {
        sdkInstance.logger.log(message = { "InApp_8.7.1_SessionUtils updateTestInAppMeta() : $campaignData" })
        InAppManagerProvider.getController(sdkInstance).testInAppMeta = campaignData
    }
}
