package app.inapp.mapping

/**
 * Log texts of the install and update handling with the status reported, chosen by [index].
 */
class DefaultViewModelFactory(private val index: Int, private val owner: Any, private val value: Any?) : () -> String {
    override fun invoke(): String = when (index) {
        2 -> "Core_AppStatusHandler handleAppStatus() : status: $value"
        else -> "Core_AppStatusHandler : $value"
    }
}
