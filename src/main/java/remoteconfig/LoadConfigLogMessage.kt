package remoteconfig

import firebase.push.FirebasePushHelper as RemoteConfigHandler

/**
 * Supplies the log message for loading the config, picked by [caseIndex].
 */
internal class LoadConfigLogMessage(
    private val handler: RemoteConfigHandler,
    private val caseIndex: Int
) : Function0<Any> {
    /**
     * Index 0 gives the disk-load message; every other index, negatives included, yields the bare
     * prefix.
     */
    override fun invoke(): Any = when (caseIndex) {
           0 -> "Core_RemoteConfigHandler loadConfig() : Loading config from Disk."
           else -> "Core_RemoteConfigHandler loadConfig() : "
       }
}
