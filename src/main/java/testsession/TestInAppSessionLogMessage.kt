package testsession

/** Log texts of a test in-app session's end. */
class TestInAppSessionLogMessage(private val handler: Any?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        4 -> "InApp_8.7.1_TestInAppSessionHandler onSessionTerminated() : Terminating the test in-app session"
        else -> "InApp_8.7.1_TestInAppSessionHandler onSessionTerminated() : "
    }
}
