package reports

/**
 * Log texts of the reports sync, chosen by [index].
 */
class ReportsBatchLogMessage(private val owner: Any, private val index: Int) : () -> String {
    override fun invoke(): String = when (index) {
        2 -> "Core_ReportsHandler syncReports() : Syncing reports after user deletion"
        else -> "Core_ReportsHandler : "
    }
}
