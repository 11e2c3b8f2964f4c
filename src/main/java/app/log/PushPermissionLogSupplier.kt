/*
 * Picks one of three fixed messages by messageId: ids 0 and 1 have their own messages and any
 * other id gets the third. The owner is held but never read in invoke.
 */
package app.log

/**
 * Supplies the log messages of [SdkDispatcher] chosen by [messageId].
 */
internal class PushPermissionLogSupplier(
    private val owner: SdkDispatcher,
    private val messageId: Int
): () -> String {

    override fun invoke(): String {
        return when (messageId) {
            0 -> {
                "PushBase_8.3.2_MoEPushHelper isFromMoEngagePlatform() : "
            }
            1 -> {
                "PushBase_8.3.2_MoEPushHelper onPushPermissionGranted() : Below Android 13, ignoring"
            }
            else -> "PushBase_8.3.2_MoEPushHelper pushPermissionResponse() : "
        }
    }
}
