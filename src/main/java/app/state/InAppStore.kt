package app.state

import app.model.SdkInstanceContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Per-instance test in-app cache and state, keyed by instance id.
 */
object InAppStore {
    @JvmField
    val caches: MutableMap<String, Cache> = ConcurrentHashMap()

    private val states: MutableMap<String, State> = ConcurrentHashMap()

    fun getCache(sdkInstance: SdkInstanceContext): Cache =
        caches.getOrPut(sdkInstance.instanceMeta.instanceId) { Cache() }

    fun getRepository(sdkInstance: SdkInstanceContext): State =
        states.getOrPut(sdkInstance.instanceMeta.instanceId) { State() }

    /** [isPending] while the test in-app meta is still being loaded. */
    class Cache {
        @Volatile
        var isPending: Boolean = false
    }

    /** The running test session, if any, and the test campaign shown in it. */
    class State {
        @Volatile
        var sessionMeta: SessionMeta? = null

        @Volatile
        var activeCampaign: Any? = null
    }

    class SessionMeta(val sessionId: String, val startTime: Long)
}
