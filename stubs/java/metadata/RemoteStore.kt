// Stand-in for Crashlytics' metadata store (an outside fragment): user id, custom keys and
// rollouts written per session, kept in memory.
package metadata

import java.util.concurrent.ConcurrentHashMap

class RemoteStore {
    @JvmField val userIds: MutableMap<String, String?> = java.util.Collections.synchronizedMap(HashMap())
    @JvmField val keys: MutableMap<String, MutableMap<Any?, Any?>> = ConcurrentHashMap()
    @JvmField val items: MutableMap<String, List<*>> = ConcurrentHashMap()

    fun writeValue(sessionId: String, userId: String?) {
        userIds[sessionId] = userId
    }

    fun writeKeys(sessionId: String, values: Map<*, *>, isInternal: Boolean) {
        keys.getOrPut(sessionId) { java.util.Collections.synchronizedMap(LinkedHashMap()) }.putAll(values)
    }

    fun writeItems(sessionId: String, values: List<*>) {
        items[sessionId] = values
    }
}
