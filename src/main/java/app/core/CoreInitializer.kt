package app.core

import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.moengage.tasks.SdkInitTask
import com.moengage.core.MoEngage
import config.InitConfig
import core.task.Job
import remoteconfig.RemoteConfigDefaults
import sdk.core.internal.SdkInstanceManager
import sdkstate.ModuleState

/**
 * Creates the SDK instance for the builder's app id, registers it and starts its initialisation.
 */
object CoreInitializer {
    fun initialize(moEngage: MoEngage, sdkState: ModuleState) {
        val builder = moEngage.builder
        val instance = SdkInstanceContext(
            InstanceMeta(builder.appId, builder.appId, true),
            InitConfig(builder.config),
            RemoteConfigDefaults.defaultConfig()
        )
        if (!SdkInstanceManager.addInstanceIfPossible(instance)) return
        instance.pushHandler.execute(
            Job("INITIALISATION", true, SdkInitTask(6, instance, builder.application, builder, sdkState))
        )
    }
}
