package core

import android.content.Context
import app.account.AccountStatus
import app.core.repository.CoreRepository
import app.model.SdkInstanceContext
import app.storage.StorageComponents
import sdk.core.internal.SdkComponentProvider

/**
 * Operations the app asks of an SDK instance: user deletion and the install/update status.
 */
class CoreOperations(val sdkInstance: SdkInstanceContext) {

    val statusHandler = AppStatusHandler(sdkInstance)

    /**
     * Tracks the app's install, or its update when the version differs from the one stored
     * ("appVersion").
     */
    class AppStatusHandler(val instance: SdkInstanceContext) {
        fun onInstall(context: Context, repository: CoreRepository, versionCode: Int) {
            SdkComponentProvider.getCoreController(instance).trackInstallUpdate(context, AccountStatus.INSTALL)
        }

        fun onUpdate(context: Context, repository: CoreRepository, versionCode: Int) {
            val stored = (repository.localRepository.storage as StorageComponents).preferences.getInt("appVersion", -1)
            if (stored == versionCode) return
            SdkComponentProvider.getCoreController(instance).trackInstallUpdate(context, AccountStatus.UPDATE)
        }
    }
}
