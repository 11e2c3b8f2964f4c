/*
 * Supplies log text for PushProcessor by caseIndex: 0 for logNotificationClicked, 1 for the
 * sync-if-required notice, and any other index for the bare serverSyncIfRequired prefix.
 */
package app.message.logs

class PushProcessorLogMessage(
    pushProcessor: PushProcessor,
    private val caseIndex: Int
) : Function0<String> {
    override fun invoke(): String {
        return when (caseIndex) {
            0 -> "PushBase_8.3.2_PushProcessor logNotificationClicked() : "
            1 -> "PushBase_8.3.2_PushProcessor serverSyncIfRequired() : Sync APIs if required."
            else -> "PushBase_8.3.2_PushProcessor serverSyncIfRequired() : "
        }
    }
}
