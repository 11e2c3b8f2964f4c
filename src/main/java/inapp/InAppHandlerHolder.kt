package inapp

import android.app.Application
import android.content.Context
import app.handlers.DeliveryLogMessage
import app.handlers.InAppManagerProvider
import app.lifecycle.InAppActivityLifecycleCallbacks
import app.logging.Logger2
import app.model.ModuleInfo
import app.model.SdkInstanceContext
import loaders.ModuleInfoProvider

/**
 * Holder of the in-app module's handler. The module is built into the app, so the handler is
 * always present; its data calls reset an instance's in-app state.
 */
object InAppHandlerHolder {

    val handler: ModuleInfoProvider? = object : ModuleInfoProvider {
        override fun getModuleInfo(): List<ModuleInfo> = listOf(ModuleInfo("inapp", "8.7.1", false))
    }

    val inAppHandler: ModuleInfoProvider? get() = handler

    private var application: Application? = null

    /** In-app init: registers the in-app activity tracking on the application, once. */
    @Synchronized
    fun initialiseModule(context: Context) {
        Logger2.print(message = DeliveryLogMessage.initialiseModuleIfNeededLog)
        val app = context.applicationContext as Application
        if (application === app) return
        Logger2.print(message = DeliveryLogMessage.initialiseModuleLog)
        app.registerActivityLifecycleCallbacks(InAppActivityLifecycleCallbacks())
        application = app
    }

    /** Starts the instance's in-app state afresh (after an environment change). */
    fun init(sdkInstance: SdkInstanceContext, context: Context) = clearData(sdkInstance, context)

    /** Drops the instance's in-app components; they are made again, empty, on next use. */
    fun clearData(sdkInstance: SdkInstanceContext, context: Context) {
        synchronized(InAppManagerProvider::class.java) {
            InAppManagerProvider.instances.remove(sdkInstance.instanceMeta.instanceId)
        }
    }

    fun deleteUser(sdkInstance: SdkInstanceContext, context: Context) = clearData(sdkInstance, context)
}
