package inapp

import android.content.Context
import app.handlers.InAppManagerProvider
import app.model.SdkInstanceContext

/**
 * The in-app components of an SDK instance, under the names the in-app controller and tasks use.
 */
internal object InAppModule {
    fun getInAppManager(sdkInstance: SdkInstanceContext) = InAppManagerProvider.getInstance(sdkInstance).inAppManager

    fun getRepository(sdkInstance: SdkInstanceContext, context: Context) =
        InAppManagerProvider.getRepository(sdkInstance, context)

    fun getCache(sdkInstance: SdkInstanceContext) = InAppManagerProvider.getCache(sdkInstance)

    /** Cancels and clears campaigns: the instance's in-app components. */
    fun getCampaignHandler(sdkInstance: SdkInstanceContext) = InAppManagerProvider.getInstance(sdkInstance)

    /** Shows campaigns: the instance's in-app components. */
    fun getViewEngine(sdkInstance: SdkInstanceContext) = InAppManagerProvider.getInstance(sdkInstance)
}
