package sdkstate

import android.content.Context
import app.model.SdkInstanceContext
import app.storage.StorageComponents
import org.json.JSONObject
import sdk.core.internal.SdkComponentProvider

/**
 * Enables or disables the SDK for an instance: the state is stored as {"isEnabled": …} under
 * "sdk_status", which the local repository reads back.
 */
class SdkStateHandler(val sdkInstance: SdkInstanceContext, val kind: Int) {

    fun enable(context: Context, isForced: Boolean) = store(context, true)

    fun disable(context: Context, isForced: Boolean) = store(context, false)

    private fun store(context: Context, isEnabled: Boolean) {
        val storage = SdkComponentProvider.getStorageProvider(sdkInstance, context).localRepository.storage as StorageComponents
        storage.preferences.putString("sdk_status", JSONObject().put("isEnabled", isEnabled).toString())
    }
}
