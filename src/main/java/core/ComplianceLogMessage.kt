package core

/**
 * Log texts of the compliance data clearing, chosen by [index].
 */
class ComplianceLogMessage(private val owner: Any, private val index: Int) : () -> String {
    override fun invoke(): String = when (index) {
        0 -> "Core_ComplianceHelper clearData() : Clearing data"
        else -> "Core_ComplianceHelper clearData() : "
    }
}
