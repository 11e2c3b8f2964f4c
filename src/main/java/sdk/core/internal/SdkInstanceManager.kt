/*
 * Registers SDK instances by app id and tracks which one is the default, guarding both with one
 * lock. addInstanceIfPossible makes each accepted instance the new default, and lookups go through
 * getInstance or getInstanceOrDefault.
 */
package sdk.core.internal

import app.logging.Logger2
import app.model.SdkInstanceContext

/**
 * Manages SDK Instance related data.
 */
object SdkInstanceManager {

    private val instanceLock = Any()
    internal val instances = mutableMapOf<String, SdkInstanceContext>()
    internal var defaultInstance: SdkInstanceContext? = null

    /**
     * Returns false only when five or more instances are already stored. Otherwise the previous
     * default's entry is removed before the new one goes in: with A as default, adding B leaves
     * only B in instances and makes B the default; adding B again just replaces its entry.
     */
    fun addInstanceIfPossible(sdkInstance: SdkInstanceContext): Boolean {
        synchronized(instanceLock) {
            // Debug messages are logged under the lock; the first two read instances and
            // defaultInstance whenever the logger invokes them.
            CoreLogMessage.instanceCountMessage.logD()
            CoreLogMessage.defaultInstanceStatusMessage.logD()
            CoreLogMessage(23).logD()

            if (instances.size >= 5) {
                CoreLogMessage.instanceMaxLimitMessage.logD()
                return false
            }

            // The incoming instance replaces the previous default one
            defaultInstance?.let { instances.remove(it.instanceMeta.appId) }
            defaultInstance = sdkInstance
            instances[sdkInstance.instanceMeta.appId] = sdkInstance
        }

        // Reached only after the lock is released; the limit case returns from inside the block.
        return true
    }

    fun getInstance(appId: String): SdkInstanceContext? {
        return synchronized(instanceLock) { instances[appId] }
    }

    fun getInstanceOrDefault(appId: String?): SdkInstanceContext? {
        // A non-null appId with no entry yields null, not the default; only a null appId reads
        // defaultInstance.
        return if (appId != null) getInstance(appId) else synchronized(instanceLock) { defaultInstance }
    }
}

/**
 * Passes the lambda itself as the message to Logger2.print at level 4, so its text is built only
 * when the logger invokes it.
 */
private fun (() -> String).logD() = Logger2.print(4, message = this)
