package app.logmessages

import app.message.logs.PushHelper as EnvironmentHandler
import app.handlers.InAppManagerProvider
import app.model.SdkInstanceContext

/**
 * A helper class to represent log messages related to a specific [SdkInstanceContext].
 * This class follows the lambda-style structure and uses
 * a custom 'type' integer to manage different logging formats and parameter extraction.
 */
internal class InstanceLogMessage(
    private val instance: SdkInstanceContext,
    private val type: Int
) : Function0<String> {

    /**
     * The environmentHandler argument is ignored, and this always builds type 1, the environment
     * setup message.
     */
    constructor(environmentHandler: EnvironmentHandler, instance: SdkInstanceContext) : this(instance, 1)

    /**
     * The implementation of `Function0<String>.invoke()`.
     * This is the core logging logic that determines the final message based on the 'type'.
     * It extracts relevant data from the instance and formats the message string.
     *
     * @return The formatted log message string.
     */
    override fun invoke(): String {
        // Instance fields are read only when invoke runs, so the message shows the state at log
        // time. For any type other than 0 or 1, the in-app cache lookup also happens only then.
        return when (this.type) {
            // Type 0: Data Sync initiation for a specific instance.
            0 -> "Core_ReportsManager syncDataForAllInstances() : Triggering sync for instance: ${instance.instanceMeta.instanceId}"

            // Type 1: Environment setup log, showing the current environment.
            1 -> "Core_EnvironmentHandler setupEnvironment() : Current Environment: ${instance.initConfig.environmentConfig.currentEnvironment}"

            // Any other type: log of the current InApp state.
            else -> {
                // Retrieves the InApp cache for this instance.
                val repository = InAppManagerProvider.getCacheForInstance(this.instance)

                // Log message shows the current InApp context.
                "InApp_8.7.1_Utils logCurrentInAppState() : InApp-Context: ${repository.inAppContext}"
            }
        }
    }
}
