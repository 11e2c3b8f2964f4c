package app.inapp.log

import app.inapp.model.CampaignPayload
import app.model.SdkInstanceContext

/**
 * Reports a failure to build an in-app view.
 */
internal object ErrorContext {
    fun handle(throwable: Throwable, payload: CampaignPayload, sdkInstance: SdkInstanceContext) {
        sdkInstance.logger.log(1, throwable) { "InApp_8.7.1_ViewBuilder handleError() : campaign ${payload.campaignId} could not be built" }
    }
}
