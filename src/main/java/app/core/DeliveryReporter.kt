package app.core

import app.handlers.InAppManagerProvider
import app.handlers.InAppUtils
import app.message.logs.CampaignMessageLog
import app.model.SdkInstanceContext
import org.json.JSONObject
import testinapp.EventTrackingData

/**
 * Reports a campaign's delivery failure as it is recorded in the delivery stats: tracked as the
 * delivery funnel event of the running test in-app session, if any.
 */
internal object DeliveryReporter {
    fun reportFailure(sdkInstance: SdkInstanceContext, reason: String, campaignId: String) {
        sdkInstance.logger.log(message = CampaignMessageLog(campaignId, reason, 4))
        InAppManagerProvider.getTestInAppEventTracker(sdkInstance).track(
            EventTrackingData("DELIVERY_FUNNEL", InAppUtils.getSdkContext(sdkInstance), JSONObject().put("campaign_id", campaignId).put("reason", reason))
        )
    }
}
