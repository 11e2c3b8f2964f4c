package app.lifecycle

import app.model.SdkInstanceContext

/**
 * One LifecycleManager per SDK instance id.
 */
object LifecycleManagers {
    private val managers = mutableMapOf<String, LifecycleManager>()

    fun managerFor(sdkInstance: SdkInstanceContext): LifecycleManager = synchronized(managers) {
        managers.getOrPut(sdkInstance.instanceMeta.instanceId) { LifecycleManager(sdkInstance) }
    }
}
