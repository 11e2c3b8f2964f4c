package push

/**
 * Failure texts of the push processor.
 */
class PushErrorLogMessage(private val owner: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "PushBase_8.3.2_PushProcessor logNotificationClicked() : "
        else -> "PushBase_8.3.2_PushProcessor : "
    }
}
