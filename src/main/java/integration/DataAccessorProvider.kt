package integration

import android.content.Context
import app.model.SdkInstanceContext
import app.storage.StorageComponents

/** One store (StorageComponents) per app id, made on first use. */
object DataAccessorProvider {
    private val accessors = HashMap<String, StorageComponents>()

    @JvmStatic
    fun getDataAccessor(sdkInstance: SdkInstanceContext, context: Context): StorageComponents {
        val appId = sdkInstance.instanceMeta.appId
        return synchronized(accessors) {
            accessors.getOrPut(appId) { StorageComponents(context.applicationContext, sdkInstance, 0) }
        }
    }
}
