package app.inapp.tracking

/** The campaign last chosen to be shown, if any. */
object ShownCampaigns {
    @Volatile
    var current: ShownCampaign? = null

    open class ShownCampaign(val campaignId: String, val contexts: Set<String>)
}
