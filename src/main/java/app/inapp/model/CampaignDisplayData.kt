package app.inapp.model

/**
 * Border of an in-app view: corner radius, colour and stroke width in dp.
 */
class CampaignDisplayData(val color: InAppColor?, val radius: Double, val width: Double) {
    override fun toString(): String = "CampaignDisplayData(color=$color, radius=$radius, width=$width)"
}
