/*
 * Keeps one push repository, one message-listener holder and one notification handler per SDK
 * instance, each keyed by instanceId and created on first request. Each getter reads its map
 * without a lock. On a miss, it creates the entry inside getOrPut while holding the registry's
 * class lock, so all three maps share one lock. PushHelper uses getPushHandler to show
 * notifications and getPushManager to reach each instance's preferences.
 */
package app.message.logs

import android.content.Context
import app.inapp.actions.InAppActionHandler
import app.model.SdkInstanceContext
import app.push.PushBaseRepository
import app.push.PushMessageListenerHolder
import integration.DataAccessorProvider
import com.google.firebase.messaging.s_2
import com.moengage.pushbase.push.PushMessageListener
import sdk.utils.getAppContext
import java.util.LinkedHashMap

object PushInstanceRegistry {
    @JvmField
    val pushManagers = LinkedHashMap<String, PushBaseRepository>()

    @JvmField
    val pushMessageListeners = LinkedHashMap<String, PushMessageListenerHolder>()

    @JvmField
    val pushHandlers = LinkedHashMap<String, NotificationHandler>()

    @JvmStatic
    fun getPushHandler(sdkInstance: SdkInstanceContext): NotificationHandler {
        // The first read takes no lock. Creation runs inside getOrPut under the class lock, so
        // concurrent first calls for one instance name store and return a single handler.
        // Instances that share an instanceId share the handler.
        return pushHandlers[sdkInstance.instanceMeta.instanceId] ?: synchronized(PushInstanceRegistry::class.java) {
            pushHandlers.getOrPut(sdkInstance.instanceMeta.instanceId) {
                NotificationHandler(sdkInstance)
            }
        }
    }

    /**
     * A new holder gets a fresh PushMessageListener attached before it is stored, so callers never
     * see a holder without one.
     */
    @JvmStatic
    fun getPushMessageListener(sdkInstance: SdkInstanceContext): PushMessageListenerHolder {
        return pushMessageListeners[sdkInstance.instanceMeta.instanceId] ?: synchronized(PushInstanceRegistry::class.java) {
            pushMessageListeners.getOrPut(sdkInstance.instanceMeta.instanceId) {
                PushMessageListenerHolder().also {
                    it.pushMessageListener = PushMessageListener()
                }
            }
        }
    }

    /**
     * getAppContext supplies the context that is kept in the params and passed to the data
     * accessor and the InAppActionHandler. The params are fully filled before PushBaseRepository
     * is built from them.
     */
    @JvmStatic
    fun getPushManager(sdkInstance: SdkInstanceContext, context: Context): PushBaseRepository {
        return pushManagers[sdkInstance.instanceMeta.instanceId] ?: synchronized(PushInstanceRegistry::class.java) {
            pushManagers.getOrPut(sdkInstance.instanceMeta.instanceId) {
                val appContext = getAppContext(context)
                val params = s_2()
                params.a = appContext
                params.b = sdkInstance
                params.c = DataAccessorProvider.getDataAccessor(sdkInstance, appContext)
                params.d = InAppActionHandler(sdkInstance, appContext)
                PushBaseRepository(params, sdkInstance)
            }
        }
    }
}
