package initialisation

import config.SdkConfig

/**
 * Log texts of the SDK instance's initialisation steps, chosen by [messageIndex]; built only when
 * invoked.
 */
class InitLogMessage(private val sdkConfig: SdkConfig, private val messageIndex: Int) : () -> String {
    override fun invoke(): String = when (messageIndex) {
        0 -> "Core_CoreController initialiseSdk() : initialising SDK for appId: ${sdkConfig.appId}"
        4 -> "Core_CoreController initialiseSdk() : loading remote config"
        5 -> "Core_CoreController initialiseSdk() : SDK debugger session active, using its log level"
        6 -> "Core_CoreController initialiseSdk() : saving the remote log level"
        7 -> "Core_CoreController initialiseSdk() : loading remote config failed"
        8 -> "Core_CoreController initialiseSdk() : starting the SDK core"
        11 -> "Core_CoreController initialiseSdk() : starting the SDK core failed"
        12 -> "Core_CoreController initialiseSdk() : registering analytics"
        13 -> "Core_CoreController initialiseSdk() : registering analytics failed"
        14 -> "Core_CoreController initialiseSdk() : app info loaded"
        15 -> "Core_CoreController initialiseSdk() : loading app info failed"
        else -> "Core_CoreController initialiseSdk() : "
    }
}
