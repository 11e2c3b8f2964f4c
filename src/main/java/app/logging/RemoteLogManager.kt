package app.logging

import android.content.Context
import app.lifecycle.LifecycleManager
import app.listeners.ContextReadyListener
import app.model.SdkInstanceContext
import globallog.GlobalLogger
import jobs.ContextJob
import remoteconfig.RemoteConfig
import remotelog.LoggerConfig
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import app.moengage.tasks.MultiTask
import tracking.config.LogConfig
import java.util.LinkedHashMap

/**
 * Singleton manager that registers the global and per-instance remote log adapters.
 */
object RemoteLogManager : ContextReadyListener {

    /**
     * initialized and registeredInstances are read and written here without taking lock.
     */
    var initialized = false
    val lock = Any()
    val registeredInstances = LinkedHashMap<SdkInstanceContext, Boolean>()

    /**
     * Submits the remote logging setup task for [sdkInstance].
     */
    fun startRemoteLogging(context: Context, sdkInstance: SdkInstanceContext, remoteLogSource: LoggerConfig) {
        // The setup itself runs later on the instance's pushHandler, not on the caller's thread.
        sdkInstance.pushHandler.submit(MultiTask(sdkInstance, remoteLogSource, context, 26))
    }

    /**
     * Runs a job for every instance whose remote config enables logging.
     */
    override fun onContextReady(context: Context) {
        for (instance in SdkInstanceManager.instances.values) {
            // Only instances whose remote config currently enables logging get the context job.
            if (instance.config.logConfig.enabled) {
                instance.pushHandler.execute(ContextJob(context, instance, 6))
            }
        }
    }

    /**
     * Registers the global remote adapter once and the instance adapter once per instance.
     */
    fun enableLogging(sdkInstance: SdkInstanceContext, context: Context) {
        sdkInstance.logger.log(message = LogMessageSupplier.addRemoteAdaptersLog)

        // The global ContextLogAdapter and the lifecycle observer are registered only on the first
        // call for any instance.
        if (!initialized) {
            sdkInstance.logger.log(message = LogMessageSupplier.initGlobalRemoteLog)
            LifecycleManager.addObserver(this)
            val platformRemoteAdapter = ContextLogAdapter(context)
            try {
                // Added to the shared logAdapterSet, so every logger built from that set later can
                // reach the remote buffers, and to the global logger, which copied the set already.
                Logger2.logAdapterSet.add(platformRemoteAdapter)
                GlobalLogger.logger.adapters.add(platformRemoteAdapter)
            } catch (t: Throwable) {
            }
            // Set even if the add threw, so no retry happens later.
            initialized = true
        }

        // Each instance gets exactly one SdkLogAdapter, no matter how many times this is called.
        if (registeredInstances[sdkInstance] == null) {
            sdkInstance.logger.log(message = LogMessageSupplier.addInstanceAdaptersLog)
            val instanceAdapter = SdkLogAdapter(sdkInstance, context)
            try {
                sdkInstance.logger.adapters.add(instanceAdapter)
            } catch (t: Throwable) {
            }
            // The flag is set even if adding the adapter threw.
            registeredInstances[sdkInstance] = true
        }
    }

    /**
     * Enables remote logging when the stored debugger log config is on and not expired,
     * and applies its level to the instance's remote config.
     */
    fun updateLogConfig(sdkInstance: SdkInstanceContext, context: Context) {
        sdkInstance.logger.log(message = LogMessageSupplier.setupSdkDebuggerLog)
        val logConfig = SdkComponentProvider.getAnalyticsHandler(sdkInstance, context).localRepository.getDebuggerConfig()

        if (logConfig.enabled) {
            val currentTime = System.currentTimeMillis()
            // An expiry of -1 means no expiry. Otherwise the config applies only while
            // expiry is after the current time in milliseconds.
            if (logConfig.expiry > currentTime || logConfig.expiry == -1L) {
                // Adapters are registered before the config changes. SdkLogAdapter reads
                // remoteConfig on every call, so logging begins once the copy below is assigned.
                enableLogging(sdkInstance, context)
                // Only logConfig is replaced, with the stored level and enabled forced to true.
                sdkInstance.config = sdkInstance.config.copy(
                    logConfig = LogConfig(logConfig.level, true)
                )
            }
        }
    }
}
