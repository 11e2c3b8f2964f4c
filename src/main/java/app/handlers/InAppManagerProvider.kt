package app.handlers

import android.content.Context

import app.model.SdkInstanceContext
import inappcache.InAppCache

/**
 * Keeps the in-app components of each SDK instance, keyed by instance id, created on first use.
 */
internal object InAppManagerProvider {

    val instances: MutableMap<String, InAppInstance> = LinkedHashMap()

    fun getInstance(sdkInstance: SdkInstanceContext): InAppInstance {
        return synchronized(InAppManagerProvider::class.java) {
            instances.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppInstance(sdkInstance) }
        }
    }

    fun get(sdkInstance: SdkInstanceContext): InAppInstance = getInstance(sdkInstance)

    /** The instance's in-app controller, made on first use. */
    fun getInAppController(sdkInstance: SdkInstanceContext, context: Context): InAppController2 {
        val instance = getInstance(sdkInstance)
        return synchronized(instance) {
            instance.controller ?: InAppController2(sdkInstance, context).also { instance.controller = it }
        }
    }

    fun managerFor(sdkInstance: SdkInstanceContext): InAppInstance = getInstance(sdkInstance)

    fun getCache(sdkInstance: SdkInstanceContext): InAppCache = getInstance(sdkInstance).cache

    fun getInstanceModule(sdkInstance: SdkInstanceContext): InAppCache = getCache(sdkInstance)

    fun getCacheForInstance(sdkInstance: SdkInstanceContext): InAppCache = getCache(sdkInstance)

    fun getController(sdkInstance: SdkInstanceContext): InAppInstance = getInstance(sdkInstance)

    fun getInAppManager(sdkInstance: SdkInstanceContext): InAppInstance = getInstance(sdkInstance)

    fun getController(sdkInstance: SdkInstanceContext, context: Context): InAppInstance = getInstance(sdkInstance)

    fun getDeliveryLogger(sdkInstance: SdkInstanceContext): DeliveryLogger = getInstance(sdkInstance).deliveryLogger

    fun getTestInAppSessionHandler(sdkInstance: SdkInstanceContext): InAppInstance = getInstance(sdkInstance)

    fun getTestInAppEventTracker(sdkInstance: SdkInstanceContext): InAppInstance = getInstance(sdkInstance)

    /** The instance's in-app components, which show a delayed in-app once its delay passed. */
    fun inAppGraphModeExclusiveHandler(sdkInstance: SdkInstanceContext): InAppInstance = getInstance(sdkInstance)

    fun delayedInAppGraphModeHandler(sdkInstance: SdkInstanceContext, context: Context) = DelayedInAppState(sdkInstance, context)

    fun cacheFor(sdkInstance: SdkInstanceContext): InAppCache = getCache(sdkInstance)

    /** A delayed in-app may still show when its delay has passed only while the in-app module is enabled. */
    class DelayedInAppState(private val sdkInstance: SdkInstanceContext, private val context: Context) {
        fun canShowCampaigns(): Boolean = InAppUtils.isInAppEnabled(sdkInstance, context)
    }

    private val repositories: MutableMap<String, inapp.core.InAppRepository> = LinkedHashMap()

    /** The in-app repository of the instance, created on first use. */
    fun getRepository(sdkInstance: SdkInstanceContext, context: android.content.Context): inapp.core.InAppRepository =
        synchronized(repositories) {
            repositories.getOrPut(sdkInstance.instanceMeta.instanceId) {
                inapp.core.InAppRepository(sdkInstance, context.applicationContext ?: context)
            }
        }
}
