package io.sentry.hints

import sdk.utils.campaignContextFromJson
import sdk.utils.toStringSet

/**
 * Real-time trigger part of the remote config, built with a kind constant.
 */
class i_2(val kind: Int) {
    companion object {
        /** Whether a delayed measurement task must be posted to the worker thread; it runs in place here. */
        @JvmStatic
        fun m(): Boolean = false

        /**
         * A stored in-app campaign read back from its meta payload JSON (display delay in seconds),
         * with its display state (shown count, last-shown time in seconds); a campaign never shown
         * starts unshown.
         */
        @JvmStatic
        fun b(entity: inapp.model.CampaignEntity): app.campaign.Campaign {
            val json = org.json.JSONObject(entity.metaPayload ?: "{}")
            val delivery = json.optJSONObject("delivery") ?: org.json.JSONObject()
            val display = json.optJSONObject("display") ?: org.json.JSONObject()
            val rules = display.optJSONObject("rules") ?: org.json.JSONObject()
            val orientations = json.optJSONArray("orientations")?.let { app.handlers.InAppUtils.parseOrientations(it) }
                ?: linkedSetOf(app.inapp.model.enums.ScreenOrientation.PORTRAIT, app.inapp.model.enums.ScreenOrientation.LANDSCAPE)
            val contexts = rules.optJSONArray("contexts")?.toStringSet()
            val meta = app.campaign.CampaignMeta(
                entity.campaignId,
                json.optString("inapp_type", entity.templateType ?: ""),
                json.optString("expiry_time").takeIf { it.isNotBlank() }?.let { sdk.utils.isoToEpochSeconds(it) } ?: entity.deletionTime,
                orientations,
                app.campaign.DeliveryControl(
                    app.campaign.DeliveryLimits(
                        delivery.optLong("max_times", -1L),
                        delivery.optLong("min_delay", 0L),
                        delivery.optBoolean("bypass_dnd", false)
                    )
                ),
                app.campaign.Targeting(app.campaign.ScreenRule(rules.optString("screen_name").takeIf { it.isNotBlank() }, contexts)),
                position = json.optString("position").takeIf { it.isNotBlank() }?.let { com.moengage.inapp.model.enums.InAppPosition.valueOf(it) },
                campaignContext = json.optJSONObject("campaign_context")?.let(::campaignContextFromJson),
                payload = json.optJSONObject("trigger")?.let { app.campaign.CampaignMetaPayload(it) },
                config = app.campaign.DisplayConfig(display.optLong("delay", -1L), json)
            )
            val state = org.json.JSONObject(entity.state ?: "{}")
            return app.campaign.Campaign(meta, app.campaign.CampaignState(state.optLong("shown_count"), state.optLong("last_show_time")))
        }

        /** Copies the Exif attributes of [source] onto [target] (image_picker's resize keeps them). */
        @JvmStatic
        fun f(source: exif.ExifData, target: exif.ExifData) {
            val from = android.media.ExifInterface(source.path)
            val to = android.media.ExifInterface(target.path)
            for (tag in EXIF_TAGS) from.getAttribute(tag)?.let { to.setAttribute(tag, it) }
            to.saveAttributes()
        }

        private val EXIF_TAGS = listOf(
            android.media.ExifInterface.TAG_DATETIME,
            android.media.ExifInterface.TAG_MAKE,
            android.media.ExifInterface.TAG_MODEL,
            android.media.ExifInterface.TAG_FLASH,
            android.media.ExifInterface.TAG_GPS_LATITUDE,
            android.media.ExifInterface.TAG_GPS_LATITUDE_REF,
            android.media.ExifInterface.TAG_GPS_LONGITUDE,
            android.media.ExifInterface.TAG_GPS_LONGITUDE_REF,
            android.media.ExifInterface.TAG_WHITE_BALANCE
        )
    }
}
