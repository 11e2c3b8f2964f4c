package marshaller

import android.database.Cursor
import android.os.Bundle
import app.pushpayload.AddOnFeatures
import app.pushpayload.NotificationPayload

/**
 * Turns stored campaign rows back into payloads.
 */
interface PayloadMarshaller {
    /**
     * A campaign-list row keeps only the campaign id, so the payload carries just that id.
     */
    fun campaignPayloadFromCursor(cursor: Cursor): NotificationPayload {
        val campaignId = cursor.getString(cursor.getColumnIndexOrThrow("campaign_id"))
        val extras = Bundle().apply { putString("gcm_campaign_id", campaignId) }
        return NotificationPayload(
            campaignId, "normal notification", extras, "moe_default_channel", null, emptyList(),
            AddOnFeatures("", -1L, true, false, false, false)
        )
    }
}
