package app.inapp.model

import app.inapp.model.enums.CampaignType
import com.moengage.inapp.model.CampaignContext

/**
 * A campaign's display payload as fetched from the server. templateType is the in-app type
 * ("GENERAL", "NON_INTRUSIVE", ...).
 */
abstract class CampaignPayload(
    val campaignId: String,
    val campaignName: String,
    val campaignContext: CampaignContext,
    val campaignType: CampaignType,
    val templateType: String,
    val dismissInterval: Long,
    val contexts: Set<String>?
) {
    /** Id of the SDK instance that fetched this payload. */
    var instanceId: String = ""

    override fun toString(): String =
        "${javaClass.simpleName}(campaignId=$campaignId, campaignName=$campaignName, templateType=$templateType)"
}
