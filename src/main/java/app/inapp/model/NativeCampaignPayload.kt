package app.inapp.model

import app.inapp.tracking.ShownCampaigns

/** A shown campaign drawn natively from its view container. */
class NativeCampaignPayload(campaignId: String, contexts: Set<String>, val container: CampaignPayload) :
    ShownCampaigns.ShownCampaign(campaignId, contexts)
