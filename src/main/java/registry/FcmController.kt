package registry

import android.content.Context
import app.bridge2.handleTokenUpdate
import app.model.SdkInstanceContext
import app.model.TokenType
import app.storage.StorageComponents
import sdk.core.internal.SdkComponentProvider

/**
 * Registers an instance's FCM push token: a new token is stored ("registration_id") and a device
 * add is started for it; the token already stored is not registered again.
 */
class FcmController(val sdkInstance: SdkInstanceContext) {

    fun register(context: Context, token: String, registeredBy: String) {
        sdkInstance.logger.log { "FCM_7.2.0_FcmController processToken() : token: $token registered by: $registeredBy" }
        val preferences = (SdkComponentProvider.getStorageProvider(sdkInstance, context).localRepository.storage as StorageComponents).preferences
        if (token == preferences.getString("registration_id", null)) return
        preferences.putString("registration_id", token)
        handleTokenUpdate(context, sdkInstance, TokenType.FCM)
    }

    companion object {
        @JvmStatic
        fun create(sdkInstance: SdkInstanceContext) = FcmController(sdkInstance)
    }
}
