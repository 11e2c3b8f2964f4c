package app.message.logs

import android.app.Activity
import android.content.Context
import app.internal.refreshFcmToken
import app.model.ModuleInfo
import app.model.SdkInstanceContext
import cleanup.PushDataCleaner
import com.moengage.core.internal.push.PushManager

/**
 * The app's push base module as the SDK core reaches it ([PushManager.b]): notification channels
 * at initialisation, the settings screen, the permission request and its data clean-up.
 */
internal class PushBaseModule : PushManager.PushBaseHandler {

    private val helper: PushHelper get() = PushHelper.instance ?: PushHelper(0)

    override fun getModuleInfo(): List<ModuleInfo> = listOf(ModuleInfo("pushbase", "8.3.2", false))

    override fun initialise(context: Context, sdkInstance: SdkInstanceContext) {
        helper.setUpNotificationChannels(context)
    }

    override fun clearData(context: Context, sdkInstance: SdkInstanceContext) {
        PushDataCleaner.clearData(sdkInstance, context)
    }

    override fun navigateToSettings(activity: Activity) {
        PushHelper.openNotificationSettings(helper, activity)
    }

    override fun requestPushPermission(activity: Activity, payload: Map<String, String>) {
        helper.requestNotificationPermission(activity, false, payload)
    }

    /** The push module keeps no table of its own in the store that the migration copies. */
    override fun onDatabaseMigration(
        context: Context,
        unencryptedSdkInstance: Any,
        encryptedSdkInstance: Any,
        unencryptedDbAdapter: Any,
        encryptedDbAdapter: Any
    ) {
    }
}

/**
 * The app's FCM module as the SDK core reaches it ([PushManager.c]): requests the token again.
 */
internal class FcmModule : PushManager.TokenHandler {
    override fun getModuleInfo(): List<ModuleInfo> = listOf(ModuleInfo("firebase", "8.3.2", false))

    override fun registerForPushToken(context: Context) {
        refreshFcmToken(context)
    }
}
