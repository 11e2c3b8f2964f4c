package app.inapp.model

import app.inapp.model.enums.CampaignType
import com.moengage.inapp.model.CampaignContext

/**
 * Payload of a campaign the app draws itself: the SDK hands over selfHandledId (the campaign's
 * content) and leaves showing it to the app.
 */
class SelfHandledPayload(
    campaignId: String,
    campaignName: String,
    campaignContext: CampaignContext,
    templateType: String,
    dismissInterval: Long,
    contexts: Set<String>?,
    val selfHandledId: String,
    val timestamp: Long
) : CampaignPayload(campaignId, campaignName, campaignContext, CampaignType.GENERAL, templateType, dismissInterval, contexts) {
    val context: CampaignContext get() = campaignContext
}
