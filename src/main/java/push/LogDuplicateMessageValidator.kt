package push

/**
 * Log texts of the remote logging setup.
 */
class LogDuplicateMessageValidator(private val kind: Int, private val owner: Any?) : () -> String {
    override fun invoke(): String = when (kind) {
        19 -> "Core_RemoteLogManager setupRemoteLogging() : source: $owner"
        else -> "Core_RemoteLogManager : "
    }
}
