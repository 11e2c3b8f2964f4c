package marshalling

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.model.SdkInstanceContext
import inapp.model.CampaignEntity
import inapp2.MarshallerLogLambda
import org.json.JSONObject
import testinapp.CurrentState
import testinapp.TestInAppBatchData
import testinapp.TestInAppEvent

/** Reads the rows of the in-app tables into their models. */
class Marshaller(val context: Context, val sdkInstance: SdkInstanceContext, val kind: Int) {

    fun batchDataFromCursor(cursor: Cursor): TestInAppBatchData {
        sdkInstance.logger.log(message = MarshallerLogLambda(this, 0))
        return TestInAppBatchData(
            cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
            JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("batch_data"))),
            cursor.getString(cursor.getColumnIndexOrThrow("bid"))
        )
    }

    fun inAppStatsFromCursor(cursor: Cursor): Map<String, Any?> = mapOf(
        "_id" to cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
        "timestamp" to cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")),
        "request_id" to cursor.getString(cursor.getColumnIndexOrThrow("request_id")),
        "payload" to JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("payload")))
    )

    fun campaignFromCursor(cursor: Cursor): CampaignEntity = CampaignEntity(
        cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
        cursor.getString(cursor.getColumnIndexOrThrow("campaign_id")),
        cursor.getString(cursor.getColumnIndexOrThrow("type")),
        cursor.getString(cursor.getColumnIndexOrThrow("status")),
        cursor.getString(cursor.getColumnIndexOrThrow("state")),
        cursor.getLong(cursor.getColumnIndexOrThrow("priority")),
        cursor.getLong(cursor.getColumnIndexOrThrow("last_updated_time")),
        cursor.getString(cursor.getColumnIndexOrThrow("template_type")),
        cursor.getLong(cursor.getColumnIndexOrThrow("deletion_time")),
        cursor.getLong(cursor.getColumnIndexOrThrow("last_received_time")),
        cursor.getString(cursor.getColumnIndexOrThrow("campaign_meta"))
    )

    /** details holds the event as the test in-app upload writes it (name, currentState, ...). */
    fun testInAppDataPointFromCursor(cursor: Cursor): TestInAppEvent {
        sdkInstance.logger.log(message = MarshallerLogLambda(this, 1))
        val details = JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("details")))
        val state = details.optJSONObject("currentState") ?: JSONObject()
        val contexts = state.optJSONArray("context")
        return TestInAppEvent(
            cursor.getLong(cursor.getColumnIndexOrThrow("_id")),
            details.getString("name"),
            CurrentState(
                state.optString("screenName").takeIf { it.isNotEmpty() },
                (0 until (contexts?.length() ?: 0)).map { contexts!!.getString(it) }.toSet()
            ),
            details.optString("timestamp"),
            details.optJSONObject("attributes") ?: JSONObject(),
            cursor.getString(cursor.getColumnIndexOrThrow("campaign_id"))
        )
    }
    /** A campaign as an INAPP_V3 row; the row id is kept. */
    fun campaignToContentValues(entity: CampaignEntity): ContentValues = ContentValues().apply {
        put("_id", entity.id)
        put("campaign_id", entity.campaignId)
        put("type", entity.type)
        put("status", entity.status)
        put("state", entity.state)
        put("priority", entity.priority)
        put("last_updated_time", entity.lastUpdatedTime)
        put("template_type", entity.templateType)
        put("deletion_time", entity.deletionTime)
        put("last_received_time", entity.lastReceivedTime)
        put("campaign_meta", entity.metaPayload)
    }

    /** Stats read by [inAppStatsFromCursor] as an INAPP_STATS row. */
    fun inAppStatsToContentValues(stats: Map<String, Any?>): ContentValues = ContentValues().apply {
        put("_id", stats["_id"] as Long?)
        put("timestamp", stats["timestamp"] as Long?)
        put("request_id", stats["request_id"] as String?)
        put("payload", stats["payload"]?.toString())
    }
}
