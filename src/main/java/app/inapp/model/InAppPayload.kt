package app.inapp.model

import app.inapp.model.enums.CampaignType
import app.inapp.model.style.InAppStyle
import com.moengage.inapp.model.CampaignContext
import com.moengage.inapp.model.enums.InAppPosition

/**
 * Payload of an in-app drawn by the SDK. position is used by nudges (templateType NON_INTRUSIVE).
 */
open class InAppPayload(
    campaignId: String,
    campaignName: String,
    campaignContext: CampaignContext,
    campaignType: CampaignType,
    templateType: String,
    dismissInterval: Long,
    contexts: Set<String>?,
    val position: InAppPosition,
    val campaignMeta: InAppCampaignMeta,
    val viewConfig: ViewConfig,
    val primaryContainer: PrimaryContainer?
) : CampaignPayload(campaignId, campaignName, campaignContext, campaignType, templateType, dismissInterval, contexts)

class InAppCampaignMeta(val notificationId: Int)

class ViewConfig(val style: InAppStyle)

class PrimaryContainer(val style: InAppStyle)
