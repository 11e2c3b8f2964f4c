package meta

import app.inapp.model.PrimaryContainer
import app.inapp.model.enums.CampaignType
import com.moengage.inapp.model.CampaignContext

/**
 * What the view layer keeps of a campaign that is being shown.
 */
open class InAppConfigMeta(
    val instanceId: String,
    val campaignId: String,
    val containerId: Int,
    val contexts: Set<String>?,
    val campaignType: CampaignType,
    val inAppType: String,
    val campaignName: String,
    val campaignContext: CampaignContext,
    val container: PrimaryContainer?
) {
    override fun toString(): String = "${javaClass.simpleName}(campaignId=$campaignId, inAppType=$inAppType)"
}
