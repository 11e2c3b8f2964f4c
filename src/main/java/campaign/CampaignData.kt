package campaign

/** Attribution (UTM) fields read from an install or deep-link, with the custom keys found. */
data class CampaignData(
    val source: String?,
    val medium: String?,
    val campaign: String?,
    val content: String?,
    val uri: String?,
    val term: String?,
    val campaignId: String?,
    val extras: Map<String, String>,
)
