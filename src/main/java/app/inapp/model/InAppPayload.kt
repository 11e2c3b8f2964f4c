package app.inapp.model

import app.inapp.model.enums.CampaignType
import app.inapp.model.enums.Orientation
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

/**
 * A container of an in-app: its style, the direction it lays its children out in, and its children
 * (InAppWidget or Container) in the payload's order.
 */
open class Container(val id: Int, val style: InAppStyle, val orientation: Orientation, val widgets: List<Any>)

/** The outermost container of an in-app. */
class PrimaryContainer(style: InAppStyle, orientation: Orientation = Orientation.VERTICAL, widgets: List<Any> = emptyList()) :
    Container(0, style, orientation, widgets)
