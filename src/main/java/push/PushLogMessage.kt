package push

/**
 * Log texts of the push processor and of the token listeners' notification, picked by [kind].
 */
class PushLogMessage(private val kind: Int, private val owner: Any?) : () -> String {
    override fun invoke(): String = when (kind) {
        29 -> "PushBase_8.3.2_PushProcessor logNotificationClicked() : SDK disabled"
        30 -> "PushBase_8.3.2_TokenHandler notifyTokenAvailable() : "
        else -> "PushBase_8.3.2_TokenHandler notifyListeners() : "
    }

    companion object {
        val tokenListenerError = PushLogMessage(30, null)
        val tokenNotifyError = PushLogMessage(31, null)
    }
}
