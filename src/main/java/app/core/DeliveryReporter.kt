package app.core

import app.model.SdkInstanceContext

/**
 * Reports a campaign's delivery failure as it is recorded in the delivery stats.
 */
internal object DeliveryReporter {
    fun reportFailure(sdkInstance: SdkInstanceContext, reason: String, campaignId: String) {
        sdkInstance.logger.log(message = { "InApp_8.7.1_DeliveryLogger reportFailure() : campaign: $campaignId, reason: $reason" })
    }
}
