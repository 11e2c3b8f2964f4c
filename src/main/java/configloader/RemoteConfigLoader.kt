package configloader

import android.content.Context
import app.core.parseConfigPayload
import app.core.toSettings
import app.model.SdkInstanceContext
import app.storage.StorageComponents
import org.json.JSONObject
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigDefaults
import sdk.core.internal.SdkComponentProvider

/**
 * Loads an instance's remote config from the copy the last config sync stored ("remote_configuration"
 * in its key-value store); with none stored, the defaults.
 */
class RemoteConfigLoader(val kind: Int) {
    fun load(sdkInstance: SdkInstanceContext, context: Context): RemoteConfig {
        val storage = SdkComponentProvider.getStorageProvider(sdkInstance, context).localRepository.storage as StorageComponents
        val stored = storage.keyValueStore.get("remote_configuration") ?: return RemoteConfigDefaults.defaultConfig()
        return toSettings(parseConfigPayload(JSONObject(stored)))
    }
}
