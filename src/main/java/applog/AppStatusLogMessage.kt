package applog

/**
 * Log texts of the install and update handling, chosen by [index].
 */
class AppStatusLogMessage(private val owner: Any, private val index: Int) : () -> String {
    override fun invoke(): String = when (index) {
        3 -> "Core_AppStatusHandler handleAppStatus() : SDK disabled or user not registered, not tracking"
        else -> "Core_AppStatusHandler handleAppStatus() : "
    }
}
