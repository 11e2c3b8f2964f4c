package fcm

import android.content.Context
import app.model.SdkInstanceContext
import local.LocalRepository
import sdk.core.internal.SdkComponentProvider

/**
 * The FCM module's view of an instance's storage: its context, its instance and the SDK status.
 */
object RepositoryProvider {

    class Storage(val context: Context, val sdkInstance: SdkInstanceContext) {
        fun getConfig(): LocalRepository.SdkStatus =
            SdkComponentProvider.getStorageProvider(sdkInstance, context).localRepository.getSdkStatus()
    }

    class Repository(val storage: Storage)

    fun getRepository(sdkInstance: SdkInstanceContext, context: Context) =
        Repository(Storage(context.applicationContext ?: context, sdkInstance))
}
