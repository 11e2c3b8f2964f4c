// Stand-in for the measurement config store, a fragment of an outside library (Play measurement) that the project holds;
// only the members the project calls.
package app.inapp.actions

import com.google.android.gms.internal.measurement.V0_2
import lru.BoundedCache

open class ConfigChangeMeta {
    val configs: MutableMap<String, Any?> = HashMap()

    val cache: ConfigCacheHolder = ConfigCacheHolder()

    open fun checkOnWorkerThread() {
    }

    open fun applyConfig(appId: String, config: V0_2) {
    }

    open fun loadConfig(appId: String) {
    }
}

class ConfigCacheHolder {
    val lock = Any()
    val store: BoundedCache = BoundedCache(20)
}
