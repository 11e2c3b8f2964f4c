package reports

/**
 * Log texts of the reports store, chosen by [index].
 */
class ReportsLogMessage(private val owner: Any, private val index: Int) : () -> String {
    override fun invoke(): String = when (index) {
        13 -> "Core_CoreRepository deleteReports() : Deleting stored reports"
        else -> "Core_CoreRepository : "
    }
}
