package inapp

import android.content.Context
import app.handlers.InAppManagerProvider
import app.model.SdkInstanceContext

/**
 * The in-app components of an SDK instance, under the names the in-app actions use.
 */
internal object InAppInstances {
    /** The instance's in-app cache, which holds the click-action listener the app set. */
    fun cacheFor(sdkInstance: SdkInstanceContext) = InAppManagerProvider.getCache(sdkInstance)

    /** The instance's in-app components, which hold the view handler. */
    fun controllerFor(sdkInstance: SdkInstanceContext) = InAppManagerProvider.getInstance(sdkInstance)

    fun repositoryFor(sdkInstance: SdkInstanceContext, context: Context) =
        InAppManagerProvider.getRepository(sdkInstance, context)
}
