package messages

/**
 * Log texts of the app start, chosen by [messageIndex].
 */
class LogMessage(private val messageIndex: Int) : () -> String {
    override fun invoke() = when (messageIndex) {
        8 -> "SahiApplication onCreate() : initialising the SDK"
        else -> "SahiApplication onCreate() : SDK initialisation failed"
    }
}
