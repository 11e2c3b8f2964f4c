package app.internal

import android.content.Context
import app.model.SdkInstanceContext
import app.trigger.ComponentProvider
import app.trigger.ModuleListener
import app.trigger.model.CampaignModule

/** Registers a module and its evaluation listener with the trigger evaluator. */
internal object InAppRegistrar {

    fun registerModuleListener(sdkInstance: SdkInstanceContext, module: CampaignModule, listener: ModuleListener) {
        ComponentProvider.getModuleCacheManager(sdkInstance).registerModule(module, listener)
    }

    fun registerModule(context: Context, sdkInstance: SdkInstanceContext, module: CampaignModule) {
        ComponentProvider.getController(context, sdkInstance, module).initialise()
    }
}
