package app.auth.cache

import java.util.concurrent.ConcurrentHashMap

/** Authorization handlers registered per app id, and the module's state. */
object AuthModuleCache {
    @Volatile
    var state: Any? = null

    val handlers = ConcurrentHashMap<String, Any>()
}
