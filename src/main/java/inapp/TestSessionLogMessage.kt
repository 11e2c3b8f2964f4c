package inapp

/**
 * Log texts of starting a test in-app session, chosen by [index].
 */
class TestSessionLogMessage(private val owner: Any, private val event: Any, private val index: Int) : () -> String {
    override fun invoke(): String = when (index) {
        0 -> "InApp_8.7.1_InAppController startTestInAppSession() : Starting test session: $event"
        else -> "InApp_8.7.1_InAppController startTestInAppSession() : "
    }
}
