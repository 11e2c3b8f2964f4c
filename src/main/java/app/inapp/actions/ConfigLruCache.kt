/*
 * Builds the value for an app-id key from the shared ConfigChangeMeta. When a stored config exists
 * for the id and its m() is nonzero, that config is applied and the entry for the id is read from
 * a copy of meta's cache. Any other case yields null.
 */
package app.inapp.actions

import android.text.TextUtils
import com.google.android.gms.internal.measurement.V0_2
import com.google.android.gms.internal.measurement.v_2
import guards.Guard
import lru.BoundedCache
import java.util.LinkedHashMap

class ConfigLruCache(val meta: ConfigChangeMeta) : BoundedCache(20) {

    override fun create(key: Any?): Any? {
        val appId = key as String
        Guard.checkNotEmpty(appId)
        // The worker-thread check and both non-empty checks run before any lookup, so a bad call
        // fails before meta's maps are read.
        meta.checkOnWorkerThread()
        Guard.checkNotEmpty(appId)
        if (!TextUtils.isEmpty(appId)) {
            val config = meta.configs[appId] as V0_2?
            if (config != null && config.m() != 0) {
                if (meta.configs.containsKey(appId) && meta.configs[appId] != null) {
                    meta.applyConfig(appId, meta.configs[appId] as V0_2)
                } else {
                    meta.loadConfig(appId)
                }
                val cache = meta.cache
                // Copies the cache contents under its lock before reading the entry.
                val snapshot = LinkedHashMap<Any?, Any?>()
                synchronized(cache.lock) {
                    for (entry in cache.store.map.entries) {
                        snapshot[entry.key] = entry.value
                    }
                }
                return snapshot[appId] as v_2?
            }
        }
        return null
    }
}
