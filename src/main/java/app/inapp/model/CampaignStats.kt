package app.inapp.model

/**
 * Delivery stats of one campaign: failure reason -> the formatted times it was recorded.
 */
class CampaignStats(val reasons: MutableMap<String, MutableList<String>> = HashMap())
