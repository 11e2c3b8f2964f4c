package app.push

import android.content.Context
import android.database.Cursor
import app.model.SdkInstanceContext
import app.storage.StorageComponents
import com.google.firebase.messaging.s_2
import io.sentry.internal.debugmeta.c_2
import query.QueryParams
import sdk.core.internal.SdkComponentProvider

/**
 * Push storage of one SDK instance: [localStorage] holds its context, instance, storage and
 * marshaller.
 */
class PushBaseRepository(val params: s_2, val sdkInstance: SdkInstanceContext) {
    val localStorage: s_2 = params

    /** Whether the SDK is enabled for this instance. */
    fun isEnabled(): Boolean =
        SdkComponentProvider.getRepository(sdkInstance, params.a as Context).localRepository.getSdkStatus().isEnabled
}

/**
 * The id of the last campaign shown, blank for none.
 */
fun s_2.v(): String = (c as StorageComponents).preferences.getString("PREF_LAST_SHOWN_CAMPAIGN_ID", "") ?: ""

/**
 * The campaign-list row of [campaignId].
 */
fun s_2.x(campaignId: String): Cursor? =
    (c as StorageComponents).dbAdapter.query(
        "CAMPAIGNLIST", QueryParams(arrayOf("campaign_id", "ttl"), c_2("campaign_id = ?", arrayOf(campaignId), false))
    )
