package meta

import app.inapp.model.SelfHandledPayload

class CampaignConfigMeta(val payload: SelfHandledPayload, instanceId: String) :
    InAppConfigMeta(instanceId, payload.campaignId, -1, payload.contexts, payload.campaignType, payload.templateType, payload.campaignName, payload.campaignContext, null)
