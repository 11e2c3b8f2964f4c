package cleanup

import android.content.Context
import app.model.SdkInstanceContext
import integration.DataAccessorProvider

/**
 * Clears what the push side keeps for an SDK instance: the last shown campaign and the campaign
 * list of shown notifications.
 */
object PushDataCleaner {
    fun clearData(sdkInstance: SdkInstanceContext, context: Context) {
        val storage = DataAccessorProvider.getDataAccessor(sdkInstance, context)
        storage.preferences.removeKey("PREF_LAST_SHOWN_CAMPAIGN_ID")
        storage.dbAdapter.deleteTable("CAMPAIGNLIST")
    }
}
