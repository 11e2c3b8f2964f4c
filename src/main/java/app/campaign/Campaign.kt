package app.campaign

import app.inapp.model.enums.CampaignPurpose
import app.inapp.model.enums.ScreenOrientation
import com.moengage.inapp.model.CampaignContext
import com.moengage.inapp.model.enums.InAppPosition
import org.json.JSONObject

/**
 * A stored in-app campaign: its meta from the server and its local display state.
 */
class Campaign(
    val campaignMeta: CampaignMeta,
    val state: CampaignState
) {
    override fun toString(): String = "Campaign(campaignMeta=$campaignMeta, state=$state)"
}

class CampaignMeta(
    val campaignId: String,
    val inAppType: String,
    val expiry: Long,
    val orientations: Set<ScreenOrientation>,
    val delivery: DeliveryControl,
    val targeting: Targeting,
    val position: InAppPosition? = null,
    val purpose: CampaignPurpose? = null,
    val campaignContext: CampaignContext? = null,
    val payload: CampaignMetaPayload? = null,
    val config: DisplayConfig = DisplayConfig()
) {
    override fun toString(): String = "CampaignMeta(campaignId=$campaignId, inAppType=$inAppType, position=$position)"
}

class DeliveryControl(val limits: DeliveryLimits)

class DeliveryLimits(val maxCount: Long, val minDelay: Long, val bypassGlobalDelay: Boolean)

class Targeting(val screenRule: ScreenRule)

class ScreenRule(val screenName: String?, val contexts: Set<String>?)

class CampaignMetaPayload(val payloadJson: JSONObject)

/**
 * delay is -1 when the campaign has no display delay.
 */
class DisplayConfig(val delay: Long = -1L, val campaignMeta: JSONObject? = null)

class CampaignState(var shownCount: Long, var lastShownTime: Long) {
    override fun toString(): String = "CampaignState(shownCount=$shownCount, lastShownTime=$lastShownTime)"
}
