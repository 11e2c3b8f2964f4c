package app.channel

import android.content.ContentValues
import android.database.Cursor
import app.model.Event
import app.model.SdkInstanceContext
import app.trigger.model.CampaignModule
import database.DbAdapter
import entity.CampaignEntity
import org.json.JSONObject

/**
 * The trigger evaluator's local repository: the instance's database adapter and the mapping of
 * TRIGGERED_CAMPAIGN_PATHS rows.
 */
internal class ChannelHelper(val sdkInstance: SdkInstanceContext, val dbAdapter: DbAdapter) {

    val tag = "TriggerEvaluator_1.3.2_LocalRepositoryImpl"

    val storageComponents: ChannelHelper get() = this

    val dataAccessor: ChannelHelper get() = this

    val holder = CampaignEntityHolder()
}

/** Maps a CampaignEntity to and from a TRIGGERED_CAMPAIGN_PATHS row. */
internal class CampaignEntityHolder {

    fun encode(cursor: Cursor): CampaignEntity {
        val event = cursor.getString(cursor.getColumnIndexOrThrow("last_primary_event"))?.let {
            val json = JSONObject(it)
            Event(json.getString("name"), json.getJSONObject("attributes"))
        }
        return CampaignEntity(
            campaignId = cursor.getString(cursor.getColumnIndexOrThrow("campaign_id")),
            module = CampaignModule.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("module"))),
            payload = JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("trigger_campaign_path"))),
            expiryTime = cursor.getLong(cursor.getColumnIndexOrThrow("campaign_expiry_time")),
            lastShownTime = cursor.getLong(cursor.getColumnIndexOrThrow("primary_event_time")),
            updatedTime = cursor.getLong(cursor.getColumnIndexOrThrow("time_for_secondary_event")),
            priority = cursor.getInt(cursor.getColumnIndexOrThrow("job_id")),
            event = event
        )
    }

    fun toContentValues(entity: CampaignEntity): ContentValues = ContentValues().apply {
        put("campaign_id", entity.campaignId)
        put("module", entity.module.toString())
        put("trigger_campaign_path", entity.payload.toString())
        put("campaign_expiry_time", entity.expiryTime)
        put("primary_event_time", entity.lastShownTime)
        put("time_for_secondary_event", entity.updatedTime)
        put("job_id", entity.priority)
        if (entity.event == null) {
            putNull("last_primary_event")
        } else {
            put("last_primary_event", JSONObject().put("name", entity.event.name).put("attributes", entity.event.attributes).toString())
        }
    }
}
