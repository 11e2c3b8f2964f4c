package app.logmessages

// The code takes a Boolean value and a type, and uses a when statement to return a specific String.
internal class BooleanLogMessage(
    private val value: Boolean,
    private val type: Int
) : Function0<String> {

    /**
     * Invokes the logging logic. The returned string depends on the combination
     * of the 'value' (Boolean) and 'type' (Int) provided during construction.
     */
    override fun invoke(): String {
        // The value is rendered by the string template as "true" or "false". Any type other than 0
        // to 9 gives the storage-encryption check message.
        return when (type) {
            0 -> "Core_ReportsManager backgroundSync() : Did report add succeed for all instances? $value"

            1 -> "PushBase_8.3.2_PermissionHandler checkNotificationPermissionState(): isNotificationEnabled = $value"

            2 -> "InApp_8.7.1_InAppModuleManager updateInAppVisibility(): Visibility State: $value"

            3 -> "InApp_8.7.1_Utils canShowInApp() : Can show InApp? $value"

            4 -> "InApp_8.7.1_ViewEngineUtils updateTextSizeOnFocusChange() : hasFocus:$value"

            // shouldIgnoreCachedValue is fixed as false in the text; only shouldTriggerSync
            // reflects the value.
            5 -> "Core_PermissionTracker trackNotificationPermissionState() : shouldIgnoreCachedValue: false, shouldTriggerSync: $value"

            6 -> "Core_PermissionTracker trackNotificationPermissionState() : isNotificationEnabled: $value"

            7 -> "Core_StorageUtils shouldEncryptSharedPreference(): $value"

            8 -> "updateUserDeletionInProgressState(): State - $value"

            9 -> "Core_Utils canProcessRequestInCurrentState() : can process request? $value"

            else -> "Core_Utils hasStorageEncryptionRequirementsMet(): check passed? $value"
        }
    }
}
