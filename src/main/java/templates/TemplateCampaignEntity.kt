package templates

/** A row of the template campaign table; an [id] of -1 is not stored yet. */
class TemplateCampaignEntity(val id: Long, val campaignId: String, val expiry: Long, val payload: String) {
    override fun toString(): String = "TemplateCampaignEntity(id=$id, campaignId=$campaignId, expiry=$expiry)"
}
