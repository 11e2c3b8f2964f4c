package logmessages

/**
 * Log text built only when the logger asks for it; kind picks the message.
 */
class IndexedMessage(private val kind: Int, private val owner: Any?, private val argument: Any?) : () -> String {
    override fun invoke(): String {
        return when (kind) {
            17 -> "InApp_8.7.1_ConfigurationChangeHandler dismissNudgeCampaigns() : dismissing $argument"
            else -> "$owner : $argument"
        }
    }
}
