package app.module

import org.json.JSONObject

/** A triggered campaign handed to the trigger evaluator: expiry (ms), id and trigger condition. */
class CampaignData2(val expiryTime: Long, val campaignId: String, val triggerJson: JSONObject)
