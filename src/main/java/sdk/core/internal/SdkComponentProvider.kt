/*
 * Keeps one component of each kind per app id, creating it on first request and returning the same
 * object afterwards. Each cached getter reads its map without locking, then on a miss takes that
 * map's lock and checks again, so concurrent first calls for one app id create a single object.
 * getStorageProvider, getRepository and getAnalyticsHandler all lead to the same CoreRepository,
 * stored in both storageMap and analyticsMap. Later calls for an app id get the existing object,
 * whatever sdkInstance or context they pass.
 */
package sdk.core.internal

import android.content.Context
import app.core.repository.AttributeCache
import app.core.repository.CoreRepository
import app.logging.RemoteLogBuffer
import app.logmessages.ReportsHandler
import app.model.SdkInstanceContext
import datastore.DataStore
import integration.DataAccessorProvider
import integration.IntegrationMetaList
import io.sentry.G0_2
import local.LocalRepository
import persistence.PersistenceLayer
import sdk.inapp.UriQueryAppender
import sdk.utils.getAppContext
import sdk.utils.getInterceptorHandlers
import userdeletion.UserDeletionHandler

internal object SdkComponentProvider {

    /**
     * Each map below is paired with its own lock object, so creating one kind of component does
     * not block another; userMap has no separate lock and is synchronized on itself.
     */
    private val controllerMap = mutableMapOf<String, ImageInfoParcel>()
    private val controllerLock = Any()

    private val storageMap = mutableMapOf<String, CoreRepository>()
    private val storageLock = Any()

    private val dataTrackerMap = mutableMapOf<String, IntegrationMetaList>()
    private val dataTrackerLock = Any()

    private val analyticsMap = mutableMapOf<String, CoreRepository>()
    private val analyticsLock = Any()

    private val deviceMap = mutableMapOf<String, AttributeCache>()
    private val deviceLock = Any()

    private val networkMap = mutableMapOf<String, ReportsHandler>()
    private val networkLock = Any()

    private val cacheMap = mutableMapOf<String, PersistenceLayer>()
    private val cacheLock = Any()

    private val dataStoreMap = mutableMapOf<String, DataStore>()
    private val dataStoreLock = Any()

    private val sessionMap = mutableMapOf<String, DeviceIdHandler>()
    private val sessionLock = Any()

    private val pushMap = mutableMapOf<String, UserDeletionHandler>()
    private val pushLock = Any()

    private val userMap = mutableMapOf<String, RemoteLogBuffer>()

    /**
     * Request handlers shared per instance id, such as each instance's AuthorityHandler.
     */
    val unusedMap = mutableMapOf<String, Any>()

    fun getStorageProvider(
        sdkInstance: SdkInstanceContext,
        context: Context
    ): CoreRepository {
        // The key is only the appId. Two SdkInstanceContext objects with the same appId share one
        // CoreRepository, and the first caller's instance and context are the ones stored.
        val instanceId = sdkInstance.instanceMeta.appId
        // Holds storageLock while getAnalyticsHandler takes analyticsLock; code taking these two
        // locks in the opposite order could deadlock with this path.
        return storageMap[instanceId] ?: synchronized(storageLock) {
            // Stores the very object cached in analyticsMap, so both maps refer to one
            // CoreRepository per app id.
            storageMap[instanceId] ?: getAnalyticsHandler(sdkInstance, context).also {
                storageMap[instanceId] = it
            }
        }
    }

    fun getPersistenceLayer(
        sdkInstance: SdkInstanceContext,
        context: Context
    ): PersistenceLayer {
        val instanceId = sdkInstance.instanceMeta.appId
        return cacheMap[instanceId] ?: synchronized(cacheLock) {
            // The stored PersistenceLayer receives the result of getAppContext(context),
            // not the caller's context.
            cacheMap[instanceId] ?: PersistenceLayer(sdkInstance, getAppContext(context))
                .also { cacheMap[instanceId] = it }
        }
    }

    fun getAttributeCache(
        sdkInstance: SdkInstanceContext
    ): AttributeCache {
        val instanceId = sdkInstance.instanceMeta.appId
        return deviceMap[instanceId] ?: synchronized(deviceLock) {
            // AttributeCache takes no arguments, so sdkInstance only supplies the key.
            deviceMap[instanceId] ?: AttributeCache().also {
                deviceMap[instanceId] = it
            }
        }
    }

    fun getDeviceTracker(
        sdkInstance: SdkInstanceContext
    ): IntegrationMetaList {
        val instanceId = sdkInstance.instanceMeta.appId
        return dataTrackerMap[instanceId] ?: synchronized(dataTrackerLock) {
            dataTrackerMap[instanceId] ?: IntegrationMetaList().also {
                dataTrackerMap[instanceId] = it
            }
        }
    }

    fun getCoreController(
        sdkInstance: SdkInstanceContext
    ): ImageInfoParcel {
        val instanceId = sdkInstance.instanceMeta.appId
        return controllerMap[instanceId] ?: synchronized(controllerLock) {
            controllerMap[instanceId] ?: ImageInfoParcel(sdkInstance).also {
                controllerMap[instanceId] = it
            }
        }
    }

    fun getSessionProvider(
        sdkInstance: SdkInstanceContext,
        context: Context
    ): DeviceIdHandler {
        val instanceId = sdkInstance.instanceMeta.appId
        return sessionMap[instanceId] ?: synchronized(sessionLock) {
            // Like the persistence layer, the handler gets getAppContext(context) rather than the
            // caller's context.
            sessionMap[instanceId] ?: DeviceIdHandler(sdkInstance, getAppContext(context))
                .also {
                    sessionMap[instanceId] = it
                }
        }
    }

    fun getUserRepository(
        sdkInstance: SdkInstanceContext,
        context: Context
    ): RemoteLogBuffer {
        val instanceId = sdkInstance.instanceMeta.appId
        // Locks on the map object itself, and RemoteLogBuffer receives the caller's context
        // unchanged, unlike the session and persistence components.
        return userMap[instanceId] ?: synchronized(userMap) {
            userMap[instanceId] ?: RemoteLogBuffer(sdkInstance, context).also {
                userMap[instanceId] = it
            }
        }
    }

    fun getNetworkClient(sdkInstance: SdkInstanceContext): ReportsHandler {
        val instanceId = sdkInstance.instanceMeta.appId
        return networkMap[instanceId] ?: synchronized(networkLock) {
            networkMap[instanceId] ?: ReportsHandler(sdkInstance).also {
                networkMap[instanceId] = it
            }
        }
    }

    fun getAnalyticsHandler(
        sdkInstance: SdkInstanceContext,
        context: Context
    ): CoreRepository {
        val instanceId = sdkInstance.instanceMeta.appId
        // Computed before the cache lookup, so getAppContext runs on every call, hits included.
        val appContext = getAppContext(context)

        return analyticsMap[instanceId] ?: synchronized(analyticsLock) {
            // On a miss, builds the network side (G0_2 around a UriQueryAppender with the
            // instance's interceptor handlers) and the local side (LocalRepository with a data
            // accessor), both using the application context.
            analyticsMap[instanceId] ?: CoreRepository(
                G0_2(
                    UriQueryAppender(
                        sdkInstance,
                        getInterceptorHandlers(sdkInstance, appContext),
                        1
                    )
                ),
                LocalRepository(
                    appContext,
                    DataAccessorProvider.getDataAccessor(sdkInstance, appContext),
                    sdkInstance
                ),
                sdkInstance
            ).also { analyticsMap[instanceId] = it }
        }
    }

    /**
     * Returns the same object that getAnalyticsHandler and getStorageProvider return for this app
     * id.
     */
    fun getRepository(sdkInstance: SdkInstanceContext, context: Context): CoreRepository =
        getAnalyticsHandler(sdkInstance, context)

    fun getCache(sdkInstance: SdkInstanceContext): AttributeCache = getAttributeCache(sdkInstance)

    /**
     * Not cached: each call returns a new DataPointProvider.
     */
    fun getDeviceComponent(sdkInstance: SdkInstanceContext): reports.DataPointProvider = reports.DataPointProvider(sdkInstance)

    fun getPushHandler(sdkInstance: SdkInstanceContext): UserDeletionHandler {
        val instanceId = sdkInstance.instanceMeta.appId
        return pushMap[instanceId] ?: synchronized(pushLock) {
            pushMap[instanceId] ?: UserDeletionHandler(sdkInstance).also {
                pushMap[instanceId] = it
            }
        }
    }

    /**
     * Only ensures a DataStore exists for the app id and returns nothing; a repeat call for the
     * same id keeps the first DataStore.
     */
    fun initialiseDataStore(sdkInstance: SdkInstanceContext, context: Context) {
        val instanceId = sdkInstance.instanceMeta.appId

        if (dataStoreMap[instanceId] == null) {
            synchronized(dataStoreLock) {
                if (dataStoreMap[instanceId] == null) {
                    dataStoreMap[instanceId] = DataStore()
                }
            }
        }
    }

}
