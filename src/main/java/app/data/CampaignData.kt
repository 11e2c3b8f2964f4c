package app.data

/**
 * What asked for a campaign's payload (the trigger of a triggered campaign), sent with the
 * campaign details request.
 */
class CampaignData(val eventName: String, val sdkVersion: Int, val attributes: org.json.JSONObject) {
    override fun toString(): String = "CampaignData(eventName=$eventName, sdkVersion=$sdkVersion, attributes=$attributes)"
}
