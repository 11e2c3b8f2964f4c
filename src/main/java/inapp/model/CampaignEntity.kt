package inapp.model

/** A stored in-app campaign, a row of INAPP_V3. */
class CampaignEntity(
    val id: Long,
    val campaignId: String,
    val type: String?,
    val status: String?,
    val state: String?,
    val priority: Long,
    val lastUpdatedTime: Long,
    val templateType: String?,
    val deletionTime: Long,
    val lastReceivedTime: Long,
    val metaPayload: String?
) {
    override fun toString(): String =
        "CampaignEntity(id=$id, campaignId='$campaignId', type=$type, status=$status, state=$state, " +
            "priority=$priority, lastUpdatedTime=$lastUpdatedTime, templateType=$templateType, " +
            "deletionTime=$deletionTime, lastReceivedTime=$lastReceivedTime, metaPayload=$metaPayload)"
}
