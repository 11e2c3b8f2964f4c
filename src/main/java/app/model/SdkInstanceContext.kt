package app.model

import app.logging.ContextLogAdapter
import app.logging.Logger2
import com.google.firebase.messaging.s_2
import config.InitConfig
import remoteconfig.RemoteConfig

class SdkInstanceContext(
    val instanceMeta: InstanceMeta,
    val initConfig: InitConfig,
    var config: RemoteConfig
) {
    /**
     * Each instance gets its own logger, tagged with its instanceId and configured from
     * initConfig.logConfig.
     */
    val logger: Logger2 =
        Logger2("MoEngage", instanceMeta.instanceId, setOf(ContextLogAdapter(initConfig.logConfig)))

    val pushHandler =
        s_2(logger)

    /** The task queue of this instance, under the name the in-app code uses. */
    val taskHandler: s_2 get() = pushHandler

    /** Prefix of the log lines of this instance. */
    val logIdentifier: String get() = "[${instanceMeta.instanceId}]"
}
