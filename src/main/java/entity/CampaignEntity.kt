package entity

import app.model.Event
import app.trigger.model.CampaignModule
import org.json.JSONObject

/** A row of TRIGGERED_CAMPAIGN_PATHS; payload is the trigger condition rebuilt from the path. */
internal data class CampaignEntity(
    val campaignId: String,
    val module: CampaignModule,
    val payload: JSONObject,
    val expiryTime: Long,
    val lastShownTime: Long,
    val updatedTime: Long,
    val priority: Int,
    val event: Event?
)
