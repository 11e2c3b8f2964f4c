package sessionlogs

/**
 * Log texts of an instance's session observers, chosen by [index].
 */
class ObserverLogMessage(private val index: Int, private val owner: Any) : () -> String {
    override fun invoke(): String = when (index) {
        16 -> "Core_SessionHandler addObserver() : "
        else -> "Core_SessionHandler : "
    }
}
