/*
 * Supplies the application lifecycle observer's log payloads by message id: invoke builds the text
 * or data only when called, using the observer's tag and sdkInstance.
 */
package app.lifecycle

import app.config.SdkConfig
import remotelog.KeyValuePair as LogData
import app.logging.LogUtils
import app.lifecycle.ApplicationLifecycleObserver as ApplicationLifecycleHandler
import kotlinx.serialization.builtins.ListSerializer
import app.model.ModuleInfo
import sdk.utils.getModuleInfoList

internal class ApplicationLifecycleLogMessage(
    private val handler: ApplicationLifecycleHandler,
    private val messageId: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Ids 0 to 11 map to fixed lines; any other id, including negatives, gets the opt-out line
        // from the else branch.
        return when (messageId) {
            0 -> "${handler.tag} notifyOnAppBackground() : "
            1 -> "${handler.tag} onAppClose() : "
            2 -> "${handler.tag} onAppClose() : "
            // Id 3 is the only branch that returns a list instead of a string, which is why the
            // function type is () -> Any?: two key/value entries holding the instance's init
            // config and the integrated module list, each passed to LogUtils.serializeOrDefault
            // with its kotlinx.serialization serializer.
            3 -> listOf(
                LogData(
                    "InitConfig",
                    LogUtils.serializeOrDefault(
                        serializer = SdkConfig.serializer(),
                        obj = handler.sdkInstance.initConfig
                    )
                ),
                LogData(
                    "IntegratedModules",
                    LogUtils.serializeOrDefault(
                        serializer = ListSerializer(ModuleInfo.serializer()),
                        obj = getModuleInfoList()
                    )
                )
            )

            4 -> "${handler.tag} onAppOpen() : "
            5 -> "${handler.tag} onAppOpen() : SDK Disabled."
            6 -> "${handler.tag} onAppOpen() : Account Disabled"
            7 -> "${handler.tag} onAppOpen() : "
            8 -> "${handler.tag} trackNotificationPermissionIfRequired() : "
            9 -> "${handler.tag} trackNotificationPermissionIfRequired() : Tracking permission status"
            10 -> "${handler.tag} trackNotificationPermissionIfRequired() : "
            11 -> "${handler.tag} updateAdvertisingId() : "
            else -> "${handler.tag} updateFeatureConfigForOptOutIfRequired() : Sdk disabled, clear data"
        }
    }
}
