package loaders

import app.model.ModuleInfo

/**
 * An optional SDK module's handler, as far as it reports its module info.
 */
interface ModuleInfoProvider {
    fun getModuleInfo(): List<ModuleInfo>

    /** Starts the module for an SDK instance at its initialisation. */
    fun initialise(context: android.content.Context, sdkInstance: app.model.SdkInstanceContext) {}

    /** Drops the module's data of an SDK instance. */
    fun clearData(context: android.content.Context, sdkInstance: app.model.SdkInstanceContext) {}
}
