// Stand-in for the SDK vendor's push module loader (com.moengage.core.internal.push.PushManager),
// which no registry serves. It holds the app's push base module (b) and FCM module (c); there is no
// Push Kit module (d stays null, as the real loader leaves a missing module). b() and c() tell
// whether the FCM and Push Kit client libraries are on the class path.
package com.moengage.core.internal.push

import android.app.Activity
import android.content.Context
import app.model.SdkInstanceContext
import loaders.ModuleInfoProvider

object PushManager {

    /** Handler of the push base module. */
    interface PushBaseHandler : ModuleInfoProvider {
        override fun initialise(context: Context, sdkInstance: SdkInstanceContext)
        override fun clearData(context: Context, sdkInstance: SdkInstanceContext)
        fun navigateToSettings(activity: Activity)
        fun requestPushPermission(activity: Activity, payload: Map<String, String>)
        fun onDatabaseMigration(
            context: Context,
            unencryptedSdkInstance: Any,
            encryptedSdkInstance: Any,
            unencryptedDbAdapter: Any,
            encryptedDbAdapter: Any
        )
    }

    /** Handler of a token module (FCM or Push Kit). */
    interface TokenHandler : ModuleInfoProvider {
        fun registerForPushToken(context: Context)
    }

    @JvmField var b: PushBaseHandler? = app.message.logs.PushBaseModule()
    @JvmField var c: TokenHandler? = app.message.logs.FcmModule()
    @JvmField var d: TokenHandler? = null

    /** Clears the push module's data of [sdkInstance]. */
    fun a(sdkInstance: SdkInstanceContext, context: Context) {
        b?.clearData(context, sdkInstance)
    }

    /** Whether Firebase Cloud Messaging is on the class path. */
    fun b(): Boolean = hasClass("com.google.firebase.messaging.FirebaseMessaging")

    /** Whether Huawei Push Kit is on the class path. */
    fun c(): Boolean = hasClass("com.huawei.hms.push.HmsMessageService")

    /** Loads [name] without initialising it, so a class whose initialiser fails still counts. */
    private fun hasClass(name: String): Boolean = try {
        Class.forName(name, false, PushManager::class.java.classLoader)
        true
    } catch (t: Throwable) {
        false
    }
}
