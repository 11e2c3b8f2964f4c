package meta

import app.inapp.model.PrimaryContainer
import app.inapp.model.enums.CampaignType
import com.moengage.inapp.model.CampaignContext
import com.moengage.inapp.model.enums.InAppPosition

class NudgeInAppConfigMeta(
    instanceId: String,
    campaignId: String,
    containerId: Int,
    contexts: Set<String>?,
    val position: InAppPosition,
    campaignType: CampaignType,
    inAppType: String,
    campaignName: String,
    campaignContext: CampaignContext,
    container: PrimaryContainer?
) : InAppConfigMeta(instanceId, campaignId, containerId, contexts, campaignType, inAppType, campaignName, campaignContext, container)
