/*
 * Builds log text for PushHelper on demand. invoke picks a fixed message by caseIndex and prefixes
 * it with PushHelper.TAG.
 */
package app.message.logs

class PushHelperLogMessage(
    private val pushHelper: PushHelper,
    private val caseIndex: Int
) : Function0<String> {
    override fun invoke(): String {
        // Indices 0 and 1 give identical text. Any index outside 0 to 9, negative ones included,
        // gives the updatePushPermissionRequestCount message.
        return when (caseIndex) {
            0 -> "${PushHelper.TAG} createMoEngageChannels() : "
            1 -> "${PushHelper.TAG} createMoEngageChannels() : "
            2 -> "${PushHelper.TAG} handlePushPayload(): "
            3 -> "${PushHelper.TAG} handlePushPayload() : "
            4 -> "${PushHelper.TAG} handlePushPayload() : MoEngage SDK is not initialised, or initialised for a different environment."
            5 -> "${PushHelper.TAG} requestNotificationPermission() : requesting push permission if needed"
            6 -> "${PushHelper.TAG} requestNotificationPermission() : notification permission already granted."
            7 -> "${PushHelper.TAG} requestPushPermission() : Cannot request permission on devices below Android 13"
            8 -> "${PushHelper.TAG} trackPushSelfHandledOptInAttempted(): "
            9 -> "${PushHelper.TAG} trackPushSelfHandledOptInAttempted() : "
            else -> "${PushHelper.TAG} updatePushPermissionRequestCount() : "
        }
    }
}
